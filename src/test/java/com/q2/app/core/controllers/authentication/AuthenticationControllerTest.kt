/*
 * Drives AuthenticationController against a local host server. A successful token login must end
 * with the login state at SUCCESS, a sticky LoginEvent that carries the user name, the token and a
 * session cookie, and LOGIN_EXTERNAL stored as the last-used login. A failed login that follows
 * must set the state to FAILED at once, without idling.
 */
package com.q2.app.core.controllers.authentication

import android.preference.PreferenceManager
import auth.LoginResult
import com.beltera.mcs.JobRuns
import com.q2.app.core.events.ObserverBus
import com.q2.app.core.events.login.LoginEvent
import com.q2.app.core.online.LoginStateController
import com.q2.app.core.ui.MainActivity
import com.q2.app.core.utils.SecureStorage
import com.q2.app.core.utils.StorageKeys
import com.q2.app.ws.ServiceBuilder
import hostserver.HostServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host's sign-in: a token sign-in logs on to the host's server and posts the session; a refused one fails. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationControllerTest {

    @Test
    @Suppress("DEPRECATION")
    fun tokenSignInLogsOnAndPostsTheSessionAndARefusalFails() {
        val app = RuntimeEnvironment.getApplication()
        val server = HostServerStandIn.start()
        try {
            // Registers on the server a user reached through the token used below; the user name
            // given here is the one the posted session must carry.
            server.user("token-1", "1001", "mary", "subscriber-1", "payload-1")
            // Points the service layer at the local server before any request is built, so the
            // login call goes there.
            ServiceBuilder.baseUrl = server.baseUrl()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val state = LoginStateController.getInstance()
            val controller = AuthenticationController(SecureStorage(app))

            controller.onAuthenticationCompleted(LoginResult.LoginSuccess("token-1"))
            // The success path finishes asynchronously, so the test idles until the shared state
            // reports SUCCESS before reading the event.
            JobRuns.idleUntil { state.loginAction == LoginEvent.LoginAction.SUCCESS }
            // The event is read as a sticky event, so it stays on the bus after posting; the !!
            // fails the test if none was posted.
            val session = ObserverBus.getInstance().getStickyEvent(LoginEvent::class.java)!!
            assertEquals(LoginEvent.LoginAction.SUCCESS, session.loginAction)
            assertEquals("mary", session.userName)
            assertEquals("token-1", session.q2Token)
            // Only the cookie's "session=" prefix is checked; the value may be anything.
            assertTrue(session.cookies!!.startsWith("session="))
            assertEquals("LOGIN_EXTERNAL", PreferenceManager.getDefaultSharedPreferences(app).getString(StorageKeys.LOGIN_LAST_USED, null))

            controller.onAuthenticationCompleted(LoginResult.LoginFailure("refused"))
            // The same singleton state that just held SUCCESS must switch to FAILED synchronously.
            assertEquals(LoginEvent.LoginAction.FAILED, state.loginAction)
        } finally {
            server.stop()
        }
    }
}
