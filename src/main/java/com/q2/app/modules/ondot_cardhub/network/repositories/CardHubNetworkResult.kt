package com.q2.app.modules.ondot_cardhub.network.repositories

import com.q2.app.modules.ondot_cardhub.error.CardHubException

/** The outcome of a request to the host's server. */
sealed class CardHubNetworkResult<out T> {
    class Success<out T>(val data: T) : CardHubNetworkResult<T>()
    class Error(val exception: CardHubException) : CardHubNetworkResult<Nothing>()
}
