package com.q2.app.modules.ondot_cardhub.network.repositories

import com.q2.app.modules.ondot_cardhub.error.CardHubException
import com.q2.app.modules.ondot_cardhub.models.Q2CardAppAllConfiguration
import com.q2.app.modules.ondot_cardhub.models.UserConfigLaunchData

/** What the card-hub module asks the host's server for. */
interface CardHubRepository {

    interface GetUserConfigurationCallback {
        fun onSuccess(data: UserConfigLaunchData)
        fun onFailure(exception: CardHubException)
    }

    /** The signed-in user's sign-on payload; the answer comes to [callback] on the main thread. */
    fun getUserConfiguration(callback: GetUserConfigurationCallback)

    suspend fun getCardAppAllConfiguration(): CardHubNetworkResult<Q2CardAppAllConfiguration>
}
