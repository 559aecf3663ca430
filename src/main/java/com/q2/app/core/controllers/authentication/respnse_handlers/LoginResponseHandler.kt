package com.q2.app.core.controllers.authentication.respnse_handlers

import auth.LoginResult

/** Carries a successful sign-in on to the host's logon. */
interface LoginResponseHandler {
    fun authenticate(response: LoginResult)
}
