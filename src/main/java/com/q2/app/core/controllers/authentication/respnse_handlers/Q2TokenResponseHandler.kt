/*
 * Turns a successful login result into a session. It stores the token on ServiceBuilder and posts
 * a LOGGING_IN event without a loading indicator. Then it sends an empty logon request, and a
 * login response manager with external-login behavior handles the reply asynchronously.
 */
package com.q2.app.core.controllers.authentication.respnse_handlers

import auth.LoginResult
import com.q2.app.core.events.ObserverBus
import com.q2.app.core.events.login.LoginEvent
import com.q2.app.core.managers.login.Q2LoginResponseManager
import com.q2.app.core.managers.login.response.ExternalLoginResponseBehavior
import com.q2.app.core.ui.MainActivity
import com.q2.app.ws.ServiceBuilder
import com.q2.app.ws.ServiceCallsV2
import com.q2.app.ws.models.EmptyLoginUserEntity
import app.logging.Logger
import okhttp3.ResponseBody
import retrofit2.Call

class Q2TokenResponseHandler : LoginResponseHandler {
  override fun authenticate(response: LoginResult) {
    // For any other result, require throws IllegalArgumentException; AuthenticationController
    // calls this only with LoginSuccess.
    require(response is LoginResult.LoginSuccess)

    // The token itself is kept out of the log
    Logger.Forest.logVerbose("Authenticating with Q2TokenResponse.")

    // The token is stored before the logon call below is created and enqueued.
    ServiceBuilder.setQ2Token(response.q2Token)

    ObserverBus.getInstance().postToDefault(LoginEvent(LoginEvent.LoginAction.LOGGING_IN).apply {
      showLoading = false
    })

    val call: Call<ResponseBody> = ServiceBuilder.getMainService().create(
      ServiceCallsV2::class.java
    ).postEmptyLogonUser(EmptyLoginUserEntity())
    // enqueue returns at once; the manager receives the reply as a callback, bound to the main
    // activity instance and the main service base URL.
    call.enqueue(
      Q2LoginResponseManager(
        MainActivity.mInstance,
        ExternalLoginResponseBehavior(MainActivity.mInstance),
        ServiceBuilder.getMainService().baseUrl().toString()
      )
    )
  }
}
