// Stand-in for the host app's secure storage (outside code: the host app is not rebuilt): keeps values in
// the app's private preferences.
package com.q2.app.core.utils

import android.content.Context

class SecureStorage(context: Context) {
    private val prefs = context.getSharedPreferences("com.q2.app.core.secure_storage", Context.MODE_PRIVATE)

    fun save(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
