/*
 * Fetches one location fix when the WebView's JavaScript asks for it and returns it through the
 * callback. getLocation launches a request for fine and coarse location. When permission is
 * granted, the result handlers start location updates. When it is refused, they record preferences
 * or show a rationale dialog that leads to a settings screen. The first fix stops the updates and
 * is posted to the main thread for delivery.
 */
package app.bridge

import android.Manifest
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.beltera.mcs.StringDecoder
import app.util.PermissionHelper
import app.util.PreferenceUtils
import callbacks.JsCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject
import com.beltera.mcs.StringDecoder as StringResolver

@Suppress("unused", "OVERRIDE_BY_INLINE")
class LocationPermissionBridge(
    private val fragment: BridgeFragment,
    private val callback: JsCallback
) : JsLocationApi, LocationListener {

    // Set by getLocation, before any permission result can arrive
    private var locationManager: LocationManager? = null
    private var handler: Handler? = null

    /**
     * Launchers are registered while the bridge is constructed, because activity-result
     * registration must happen before the fragment starts. This launcher is handed to
     * PermissionHelper.locationProvider.
     */
    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onSingleResult(it) }

    private val multiPermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onMultiResult(it) }

    private val settingsLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onSettingsResult(it) }

    /**
     * Requests updates without checking permission again, using a zero minimum time and distance
     * so that the first reported fix arrives at once.
     */
    private fun onSingleResult(result: ActivityResult) {
        locationManager!!.requestLocationUpdates(StringResolver.b(3, ""), 0L, 0F, this)
    }

    /**
     * The grant is judged by PermissionHelper.hasLocationPermission, not by the result map, so a
     * partial grant is handled however that helper decides.
     */
    private fun onMultiResult(map: Map<String, Boolean>) {
        if (PermissionHelper.hasLocationPermission(fragment.requireContext())) {
            fragment.showMessage(StringDecoder.b(191, ""))
            locationManager!!.requestLocationUpdates(
                PermissionHelper.locationProvider(fragment, permissionLauncher),
                0L,
                0F,
                this
            )
            return
        }

        val permission = StringDecoder.b(104, "")
        val permission2 = StringDecoder.b(3, "")
        // This refusal branch runs only when the system would skip the rationale for at least one
        // of the two permissions. Otherwise nothing happens and the page gets no callback.
        if (!fragment.shouldShowRequestPermissionRationale(permission) || !fragment.shouldShowRequestPermissionRationale(
                permission2
            )
        ) {
            // A stored preference picks the next step. An empty value writes one preference. A
            // value matching one string, ignoring case, writes another. Any other value shows the
            // rationale dialog wired to settingsLauncher with request code 107.
            val permissionRequested: String =
                PreferenceUtils.read(fragment.requireContext(), StringDecoder.b(867, ""))
            if (permissionRequested.isNotEmpty()) {
                if (permissionRequested.equals(StringDecoder.b(6, ""), true)) {
                    PreferenceUtils.write(
                        fragment.requireContext(),
                        StringDecoder.b(1995, ""),
                        StringDecoder.b(62, "")
                    )
                } else {
                    PermissionHelper.showPermissionRationale(
                        fragment,
                        fragment.bridgeConfig.title(),
                        StringDecoder.b(5, ""),
                        StringDecoder.b(5, ""),
                        StringDecoder.b(172, ""),
                        107,
                        settingsLauncher
                    )
                }
            } else {
                PreferenceUtils.write(
                    fragment.requireContext(),
                    StringDecoder.b(9, ""),
                    StringDecoder.b(527, "")
                )
            }
        }
    }

    /**
     * Runs on return from the settings screen and starts updates only if permission is now held;
     * otherwise it stays silent.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (PermissionHelper.hasLocationPermission(fragment.requireContext())) {
            locationManager!!.requestLocationUpdates(
                PermissionHelper.locationProvider(fragment, permissionLauncher),
                0L,
                0F,
                this
            )
        }
    }

    @JavascriptInterface
    override fun getLocation() {
        // Assigned on every call before the launcher can fire, because the result handlers
        // dereference locationManager with !!.
        locationManager = fragment.requireContext().getSystemService(LocationManager::class.java)
        handler = Handler(Looper.getMainLooper())
        // The launch is posted to the main looper because JavaScript interface methods are called
        // on a WebView background thread.
        handler!!.post {
            multiPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    override fun onLocationChanged(location: Location) {
        // Removing updates at the first fix makes each getLocation call yield a single location.
        locationManager?.removeUpdates(this)
        val jsonValue = JSONObject()
        jsonValue.put(StringDecoder.b(102, ""), location.latitude)
        jsonValue.put(StringDecoder.b(32, ""), location.longitude)

        handler!!.post {
            sendLocation(jsonValue)
        }
    }

    private fun sendLocation(json: JSONObject) {
        // Skips delivery when the fragment has no view, so a fix that arrives after the view is
        // destroyed is dropped.
        if (fragment.view != null) {
            try {
                // The JSON text is placed between two strings from StringResolver to form the
                // callback argument.
                callback("${StringResolver.b(42, "")}$json${StringResolver.b(7, "")}")
            } catch (e: Exception) {
                // delivery failures are ignored
            }
        }
    }
}
