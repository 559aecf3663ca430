package com.q2.app.core.events.login

import org.json.JSONObject

/** A step of signing in: started, succeeded (with the logon response and session) or failed. */
class LoginEvent @JvmOverloads constructor(
    val loginAction: LoginAction,
    val jsonBody: JSONObject? = null,
    val tokensUntilNext: Int = 0,
    val maxTokenLength: Int = 0,
    val q2Token: String? = null,
    val cookies: String? = null,
    val userName: String? = null
) {
    /** Whether the host shows its loading view for this step. */
    var showLoading: Boolean = true

    enum class LoginAction { LOGGING_IN, SUCCESS, FAILED }
}
