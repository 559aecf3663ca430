// Stand-in for the host app's module API (com.q2.sdk_interfaces, outside code served by no registry):
// a module the user opens from the host's menu.
package com.q2.sdk_interfaces

import android.app.Activity
import org.json.JSONObject

interface UIModule {
    fun start(activity: Activity?, activityIntent: JSONObject?, ss: Int)
    fun stop()
}
