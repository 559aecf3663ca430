package com.q2.app.core.managers.login.response

import android.content.Context
import android.os.Build
import com.q2.app.core.BuildConfig
import org.json.JSONObject

/** What every kind of sign-in reads from a logon answer and reports with it. */
abstract class LoginResponse {

    /** The signed-in user's id, from the "data" object of the logon answer (null when it has none). */
    protected fun getUserID(jsonBody: JSONObject): Any? = jsonBody.optJSONObject("data")?.opt("userId")

    /** Adds the app's and the device's settings to the data reported about a sign-in. */
    protected fun putAppSettings(dataMap: HashMap<String, Any?>, context: Context) {
        dataMap["appVersion"] = BuildConfig.VERSION_NAME
        dataMap["appId"] = context.packageName
        dataMap["osVersion"] = Build.VERSION.RELEASE
        dataMap["deviceModel"] = Build.MODEL
    }
}
