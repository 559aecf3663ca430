package com.q2.app.core.managers.login.response

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/** What a kind of sign-in does with the answer of the host's logon call. */
interface LoginResponseBehavior {
    fun onFailure(call: Call<ResponseBody?>, throwable: Throwable)

    fun onLoginSuccess(
        jsonBody: JSONObject,
        tokensUntilNext: Int,
        maxTokenLength: Int,
        q2Token: String,
        cookies: String,
        userName: String,
    )

    fun reauthenticateCredentialsAfterPasswordChange(errorMessage: String)

    fun setLastLoginMethodUsed()

    fun setLastUserName(username: String)
}
