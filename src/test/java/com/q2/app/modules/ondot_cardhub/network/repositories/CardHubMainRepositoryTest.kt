package com.q2.app.modules.ondot_cardhub.network.repositories

import com.beltera.mcs.JobRuns
import com.q2.app.modules.ondot_cardhub.error.CardHubException
import com.q2.app.modules.ondot_cardhub.models.UserConfigLaunchData
import com.q2.app.ws.ServiceBuilder
import com.q2.app.ws.ServiceCallsV2
import com.q2.app.ws.models.EmptyLoginUserEntity
import com.q2.sdk_interfaces.SdkUtils
import hostserver.HostServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The card-hub module's requests to the host's server: the card app's configuration and the user's sign-on payload. */
@RunWith(RobolectricTestRunner::class)
class CardHubMainRepositoryTest {

    /**
     * Holds whichever callback ran: the UserConfigLaunchData on success or the CardHubException on
     * failure. Callers tell success from failure by the type of the result.
     */
    private fun payload(repository: CardHubMainRepository): Any {
        var answer: Any? = null
        repository.getUserConfiguration(object : CardHubRepository.GetUserConfigurationCallback {
            override fun onSuccess(data: UserConfigLaunchData) { answer = data }
            override fun onFailure(exception: CardHubException) { answer = exception }
        })
        JobRuns.idleUntil { answer != null }
        return answer!!
    }

    @Test
    fun readsTheConfigurationAndOnlyTheSignedInUsersPayload() {
        val app = RuntimeEnvironment.getApplication()
        val server = HostServerStandIn.start()
        try {
            server.configuration(
                """{"appToken":"app-1","fiToken":"fi-1","deploymentToken":"deployment-1","googlePlacesApiKey":"key-1",""" +
                    """"endPoint":"https://cards.example","isProd":false,"disableSSL":true}"""
            )
            server.user("token-2", "2002", "sam", "subscriber-2", "payload-2")
            val repository = CardHubMainRepository(app, SdkUtils(app, server.baseUrl(), "device-2"))

            val configuration = (runBlocking { repository.getCardAppAllConfiguration() } as CardHubNetworkResult.Success).data
            assertEquals("app-1", configuration.appToken)
            assertEquals("https://cards.example", configuration.endPoint)
            assertEquals(false, configuration.isProd)

            // The user registered under token-2 has not logged on yet, so reading the payload is
            // expected to fail.
            assertTrue(payload(repository) is CardHubException)

            // ServiceBuilder keeps its base URL and token outside the repository, so both are set
            // before the empty logon that signs token-2 in. After it, the same repository gets
            // subscriber-2's payload.
            ServiceBuilder.baseUrl = server.baseUrl()
            ServiceBuilder.setQ2Token("token-2")
            ServiceBuilder.getMainService().create(ServiceCallsV2::class.java).postEmptyLogonUser(EmptyLoginUserEntity()).execute()
            val launch = payload(repository) as UserConfigLaunchData
            assertEquals("subscriber-2", launch.subscriberReferenceId)
            assertEquals("payload-2", launch.ssoPayload)
        } finally {
            server.stop()
        }
    }
}
