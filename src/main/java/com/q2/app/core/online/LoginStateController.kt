package com.q2.app.core.online

import com.q2.app.core.events.ObserverBus
import com.q2.app.core.events.login.LoginEvent

/** Keeps the state of the sign-in, from the login events of the host's bus. */
class LoginStateController private constructor() {

    var loginAction: LoginEvent.LoginAction? = null
        private set

    fun onLoginEvent(event: LoginEvent) {
        loginAction = event.loginAction
    }

    companion object {
        private val sharedInstance: LoginStateController by lazy {
            LoginStateController().also { ObserverBus.getInstance().registerToDefault(it) }
        }

        @JvmStatic
        fun getInstance() = sharedInstance
    }
}
