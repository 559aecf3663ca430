/*
 * Routes a finished login result by its subtype: a success goes to a new token handler, and a
 * failure posts a FAILED event to the shared login state controller.
 */
package com.q2.app.core.controllers.authentication

import auth.LoginResult
import com.q2.app.core.controllers.authentication.respnse_handlers.Q2TokenResponseHandler
import com.q2.app.core.events.login.LoginEvent
import com.q2.app.core.online.LoginStateController
import com.q2.app.core.utils.SecureStorage
import app.logging.Logger

class AuthenticationController(private val secureStorage: SecureStorage) {

  fun onAuthenticationCompleted(loginResponse: LoginResult) {
    Logger.Forest.logVerbose("Received login response: %s", loginResponse)

    // A LoginResult that is neither subtype is only logged.
    if (loginResponse is LoginResult.LoginSuccess) {
      Q2TokenResponseHandler().authenticate(loginResponse)
    } else if (loginResponse is LoginResult.LoginFailure) {
      LoginStateController.getInstance().onLoginEvent(LoginEvent(LoginEvent.LoginAction.FAILED))
    }

  }
}
