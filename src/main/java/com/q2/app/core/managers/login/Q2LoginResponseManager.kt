/*
 * Turns the HTTP answer of the logon call into calls on a LoginResponseBehavior. A non-success
 * status is read for a message and a passwordChanged flag, and becomes either a re-authentication
 * request or a failure. A success is read for its data object and records the last login method
 * and user name. It then passes the body, token counts, token header and cookies to
 * onLoginSuccess. Call errors and unparseable JSON end in onFailure.
 */
package com.q2.app.core.managers.login

import android.content.Context
import com.q2.app.core.managers.login.response.LoginResponseBehavior
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads the answer of the host's logon call and hands it to the behaviour of the sign-in: the session
 * (token header and cookies) and the user from a successful answer; a changed password or a failure
 * otherwise.
 */
class Q2LoginResponseManager(
    private val context: Context,
    private val behavior: LoginResponseBehavior,
    private val baseUrl: String
) : Callback<ResponseBody?> {

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        try {
            // A failed status reads the error body instead. A missing body counts as empty text.
            val text = (if (response.isSuccessful) response.body() else response.errorBody())?.string() ?: ""
            // Empty text gives an empty object, so the opt lookups below fall back to their
            // defaults instead of throwing.
            val json = if (text.isEmpty()) JSONObject() else JSONObject(text)
            if (!response.isSuccessful) {
                // Without a message field the status code is used; for example, a 401 answer gives
                // "Logon failed: HTTP 401".
                val message = json.optString("message", "Logon failed: HTTP ${response.code()}")
                if (json.optBoolean("passwordChanged")) {
                    behavior.reauthenticateCredentialsAfterPasswordChange(message)
                } else {
                    behavior.onFailure(call, IllegalStateException(message))
                }
                return
            }
            // Missing data gives an empty object, so userName is an empty string and both counts
            // are 0.
            val data = json.optJSONObject("data") ?: JSONObject()
            val userName = data.optString("userName")
            behavior.setLastLoginMethodUsed()
            behavior.setLastUserName(userName)
            // Each cookie is cut at its first ';' and the results are joined. For example, "a=1;
            // Path=/" and "b=2" become "a=1; b=2". A missing token header is passed as an empty
            // string.
            behavior.onLoginSuccess(
                json,
                data.optInt("tokensUntilNext"),
                data.optInt("maxTokenLength"),
                response.headers()[TOKEN_HEADER] ?: "",
                response.headers().values("Set-Cookie").joinToString("; ") { it.substringBefore(';') },
                userName
            )
        } catch (e: JSONException) {
            // Body text that is not valid JSON ends here as a failure carrying the parse
            // exception.
            behavior.onFailure(call, e)
        }
    }

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        // Errors of the call itself go straight to the behavior unchanged.
        behavior.onFailure(call, t)
    }

    companion object {
        const val TOKEN_HEADER = "q2token"
    }
}
