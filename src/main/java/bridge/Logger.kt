/*
 * Reports network connectivity changes and a device-information snapshot to a JavaScript callback,
 * with each message posted to the main thread after a one-second delay. checkNetworkStatus
 * registers a connectivity callback that keeps a set of networks with internet capability and,
 * after each change, posts a present or absent message depending on whether the set is empty.
 * getDeviceInfo builds a JSONObject from DeviceUtils results mapped through ModelJsonMapper and
 * posts its text wrapped between two decoded strings. Every send goes ahead only while the
 * fragment has a view, and any exception thrown by the callback is swallowed.
 */
package bridge

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import callbacks.JsCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.beltera.mcs.StringDecoder
import org.json.JSONException
import org.json.JSONObject
import com.beltera.mcs.StringDecoder as StringResolver
import app.util.DeviceUtils
import app.util.ModelJsonMapper
import app.util.PermissionHelper
import app.bridge.NetworkStatusApi

class Logger(
    val fragment: BridgeFragment?,
    val callback: JsCallback
) : NetworkStatusApi {

    /**
     * Resolved once at construction and reused by the network callback to look up capabilities.
     */
    val connectivityManager = fragment?.requireContext()?.getSystemService(
        ConnectivityManager::class.java
    ) as ConnectivityManager

    /**
     * Only posted from checkNetworkStatus, when no network is available at the moment of
     * registration.
     */
    private fun sendViewReady(t: Logger) {
        t.fragment?.view?.let {
            try {
                t.callback.invoke(StringResolver.decode(98, ""))
            } catch (ignored: Exception) {
            }
        }
    }

    private fun reportDeviceInfo(t: Logger, json: JSONObject) {
        t.fragment?.view?.let {
            try {
                (StringResolver.decode(205, "") + json + StringResolver.decode(6, "")).let {
                    t.callback.invoke(it)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun checkNetworkStatus() {
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .apply {
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            .build()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Lives inside one callback instance, so each call to checkNetworkStatus keeps its own
            // set.
            private val activeNetworks = HashSet<Network>()
            private fun scheduleNotification() {
                // The branch is chosen when the post is scheduled, not when it runs. For example,
                // Wi-Fi then cellular becoming available posts present twice, losing Wi-Fi posts
                // present again because cellular remains, and losing cellular as well posts
                // absent.
                if (activeNetworks.isNotEmpty()) {
                    Handler(Looper.getMainLooper()).postDelayed({ notifyNetworkPresent(this@Logger) }, 1_000L)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({ notifyNetworkAbsent(this@Logger) }, 1_000L)
                }
            }

            override fun onAvailable(network: Network) {
                connectivityManager.getNetworkCapabilities(network)?.let {
                    // Networks without internet capability never enter the set.
                    if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        activeNetworks.add(network)
                        scheduleNotification()
                    }
                }
            }

            override fun onLost(network: Network) {
                activeNetworks.remove(network)
                scheduleNotification()
            }
        }
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        // When a network is already available, the messages come from the registered callback
        // instead.
        if (!PermissionHelper.isNetworkAvailable(fragment?.requireContext())) {
            Handler(Looper.getMainLooper()).postDelayed(
                { sendViewReady(this) },
                1_000L
            )
        }

    }

    private fun notifyNetworkAbsent(t: Logger) {
        fragment?.view?.let {
            try {
                t.callback.invoke(StringDecoder.decode(1333, ""))

            } catch (ignored: Exception) {
            }
        }
    }

    private fun notifyNetworkPresent(t: Logger) {
        t.fragment?.view?.let {
            try {
                t.callback.invoke(StringDecoder.decode(189, ""))
            } catch (ignored: Exception) {
            }
        }
    }

    @Throws(IllegalAccessException::class, JSONException::class)
    override fun getDeviceInfo() {
        val jsonObject = JSONObject()
        // A null result leaves this key out, because JSONObject.put with a null value removes the
        // mapping.
        jsonObject.put(
            StringResolver.decode(65, ""), DeviceUtils.getSimInfo(fragment?.requireContext())?.let { ModelJsonMapper.toJson(it) }
        )
        jsonObject.put(
            StringResolver.decode(1887, ""), DeviceUtils.getBuildInfo().let { ModelJsonMapper.toJson(it) }
        )
        jsonObject.put(
            StringResolver.decode(4, ""),
            DeviceUtils.getDeviceInfo(fragment?.let { it.requireContext() })?.let {
                ModelJsonMapper.toJson(it)
            }
        )
        jsonObject.put(
            StringResolver.decode(1333, ""), DeviceUtils.getWifiSsid(fragment?.requireContext())
        )
        // The object is fully built before the delay, so the captured snapshot does not change
        // before it is sent.
        Handler(Looper.getMainLooper()).postDelayed({ reportDeviceInfo(this, jsonObject) }, 1_000L)
    }
}
