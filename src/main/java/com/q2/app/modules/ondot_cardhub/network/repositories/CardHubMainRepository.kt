/*
 * Fetches two things from the host's server over OkHttp: the card app's configuration, through a
 * suspending call that blocks on the IO dispatcher, and the user's sign-on payload, through a
 * queued call whose answer is posted to the main thread. Both build their request from the same
 * server URL and map the JSON body with the mappers. Network, HTTP and parse failures are not
 * thrown to the caller; each becomes a CardHubException, given either to the failure callback or
 * inside a CardHubNetworkResult.Error.
 */
package com.q2.app.modules.ondot_cardhub.network.repositories

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParseException
import com.q2.app.modules.ondot_cardhub.error.CardHubException
import com.q2.app.modules.ondot_cardhub.mappers.getSSOPayload
import com.q2.app.modules.ondot_cardhub.mappers.toQ2AppAllConfiguration
import com.q2.app.modules.ondot_cardhub.models.Q2CardAppAllConfiguration
import com.q2.sdk_interfaces.SdkUtils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Asks the host's server (its address from the host, [SdkUtils.serverUrl]) for the card app's
 * configuration and for the signed-in user's sign-on payload.
 */
class CardHubMainRepository(
    private val context: Context,
    private val sdkUtils: SdkUtils
) : CardHubRepository {

    /**
     * One client serves both calls, so they share its connection pool and dispatcher.
     */
    private val client = OkHttpClient()
    /**
     * Both onFailure and onResponse post through this handler, so getUserConfiguration's callback
     * always runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun request(path: String) = Request.Builder().url(sdkUtils.serverUrl.trimEnd('/') + path).build()

    override fun getUserConfiguration(callback: CardHubRepository.GetUserConfigurationCallback) {
        client.newCall(request(SSO_PAYLOAD_PATH)).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(CardHubException("SSO payload request failed: ${e.message}")) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The outcome is worked out inside use, which closes the response, before anything
                // is posted, so the callback never holds an open body.
                val result = response.use {
                    try {
                        // A non-2xx status is reported with its code, for instance "HTTP 401", and
                        // its body is not parsed.
                        if (it.isSuccessful) CardHubNetworkResult.Success(getSSOPayload(it.body!!.string()))
                        else CardHubNetworkResult.Error(CardHubException("SSO payload request failed: HTTP ${it.code}"))
                    } catch (e: JsonParseException) {
                        CardHubNetworkResult.Error(CardHubException("SSO payload unreadable: ${e.message}"))
                    } catch (e: IOException) {
                        CardHubNetworkResult.Error(CardHubException("SSO payload request failed: ${e.message}"))
                    }
                }
                mainHandler.post {
                    when (result) {
                        is CardHubNetworkResult.Success -> callback.onSuccess(result.data)
                        is CardHubNetworkResult.Error -> callback.onFailure(result.exception)
                    }
                }
            }
        })
    }

    override suspend fun getCardAppAllConfiguration(): CardHubNetworkResult<Q2CardAppAllConfiguration> =
        withContext(Dispatchers.IO) {
            try {
                // execute blocks the calling thread, which is why the call runs inside
                // withContext(Dispatchers.IO); use closes the response on every path.
                client.newCall(request(CONFIGURATION_PATH)).execute().use {
                    if (!it.isSuccessful) {
                        CardHubNetworkResult.Error(CardHubException("Configuration request failed: HTTP ${it.code}"))
                    } else {
                        CardHubNetworkResult.Success(toQ2AppAllConfiguration(it.body!!.string()))
                    }
                }
            } catch (e: IOException) {
                CardHubNetworkResult.Error(CardHubException("Configuration request failed: ${e.message}"))
            } catch (e: JsonParseException) {
                CardHubNetworkResult.Error(CardHubException("Configuration unreadable: ${e.message}"))
            }
        }

    companion object {
        const val CONFIGURATION_PATH = "/cardhub/configuration"
        const val SSO_PAYLOAD_PATH = "/cardhub/ssopayload"
    }
}
