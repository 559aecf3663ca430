// Stand-in for the host app's main screen (outside code: the host app is not rebuilt): the screen that is
// up while the user signs in; the login handlers use it as their context.
package com.q2.app.core.ui

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mInstance = this
    }

    companion object {
        lateinit var mInstance: MainActivity
    }
}
