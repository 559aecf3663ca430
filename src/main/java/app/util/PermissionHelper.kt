package app.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import callbacks.JsCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

/**
 * Permission checks, prompts and settings of the payments bridges.
 * Prompt types: 1 a notice, 2 the end of the session (closes the bridge), 3 the contacts permission,
 * 4 the camera permission (types 3 and 4 ask for the permission through the given launcher).
 */
object PermissionHelper {

    private fun granted(context: Context?, permission: String) =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Contacts may be read. */
    fun isGranted(context: Context?) = granted(context, Manifest.permission.READ_CONTACTS)

    fun hasCameraPermission(context: Context?) = granted(context, Manifest.permission.CAMERA)

    fun hasLocationPermission(context: Context?) =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun checkLocationPermission(context: Context?) = hasLocationPermission(context)

    fun checkPhoneStatePermission(context: Context?) = granted(context, Manifest.permission.READ_PHONE_STATE)

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(ConnectivityManager::class.java) ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The page can be loaded: the device is online. */
    fun isReady(context: Context?) = isNetworkAvailable(context)

    /** The provider to ask for updates; with location services off, their settings are opened through [launcher]. */
    fun locationProvider(fragment: BridgeFragment, launcher: ActivityResultLauncher<Intent>): String {
        val manager = fragment.requireContext().getSystemService(LocationManager::class.java)!!
        return when {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            else -> {
                launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                LocationManager.GPS_PROVIDER
            }
        }
    }

    fun showAlert(
        fragment: BridgeFragment, title: String = "", message: String = "", positiveText: String = "",
        negativeText: String = "", alertType: Int = 1, launcher: ActivityResultLauncher<String>? = null
    ) = prompt(fragment, title, message, positiveText, negativeText, alertType, launcher)

    fun showContactPicker(
        fragment: BridgeFragment, title: String = "", message: String = "", positiveText: String = "",
        negativeText: String = "", dialogType: Int = 1, launcher: ActivityResultLauncher<String>? = null
    ) = prompt(fragment, title, message, positiveText, negativeText, dialogType, launcher)

    fun requestPermission(
        fragment: BridgeFragment, title: String, message: String, positiveText: String,
        negativeText: String, type: Int, launcher: ActivityResultLauncher<String>
    ) = prompt(fragment, title, message, positiveText, negativeText, type, launcher)

    /** Explains a refused permission; the positive button opens the app's settings through [launcher]. */
    fun showPermissionRationale(
        fragment: BridgeFragment, title: String, message: String, positiveText: String,
        negativeText: String, requestCode: Int, launcher: ActivityResultLauncher<Intent>
    ) {
        dialog(fragment.requireContext(), title, message, positiveText, negativeText) { openAppSettings(fragment, requestCode, launcher) }
    }

    fun showDialog(activity: Activity, title: String, message: String, buttonText: String) {
        dialog(activity, title, message, buttonText, null) {}
    }

    private fun prompt(
        fragment: BridgeFragment, title: String, message: String, positiveText: String,
        negativeText: String, type: Int, launcher: ActivityResultLauncher<String>?
    ) {
        dialog(fragment.requireContext(), title, message, positiveText, if (launcher != null) negativeText else null) {
            when (type) {
                2 -> fragment.dismissAllowingStateLoss()
                3 -> launcher?.launch(Manifest.permission.READ_CONTACTS)
                4 -> launcher?.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /** A button without a word gets the platform's OK / Cancel. */
    private fun dialog(context: Context, title: String, message: String, positiveText: String, negativeText: String?, onPositive: () -> Unit) {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText.ifEmpty { context.getString(android.R.string.ok) }) { _, _ -> onPositive() }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText.ifEmpty { context.getString(android.R.string.cancel) }, null)
        }
        builder.show()
    }

    /** Opens the app's page in the system settings; the result comes back to [launcher]. */
    fun openAppSettings(fragment: BridgeFragment, requestCode: Int, launcher: ActivityResultLauncher<Intent>) {
        val context = fragment.requireContext()
        launcher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    fun openSettings(fragment: BridgeFragment, requestCode: Int, launcher: ActivityResultLauncher<Intent>) =
        openAppSettings(fragment, requestCode, launcher)

    fun handlePermissionDenied(fragment: BridgeFragment, requestCode: Int, launcher: ActivityResultLauncher<Intent>) =
        openAppSettings(fragment, requestCode, launcher)

    /** Tells the page which of the bridges' permissions are granted, a second later, while the bridge is shown. */
    fun checkPermissions(fragment: BridgeFragment, callback: JsCallback) {
        val context = fragment.requireContext()
        val status = JSONObject()
            .put(Manifest.permission.READ_CONTACTS, isGranted(context))
            .put(Manifest.permission.CAMERA, hasCameraPermission(context))
            .put(Manifest.permission.ACCESS_FINE_LOCATION, hasLocationPermission(context))
            .put(Manifest.permission.READ_PHONE_STATE, checkPhoneStatePermission(context))
        Handler(Looper.getMainLooper()).postDelayed({
            if (fragment.view != null) callback(status.toString())
        }, 1000L)
    }

    fun sendPermissionStatus(fragment: BridgeFragment, callback: JsCallback) = checkPermissions(fragment, callback)

    fun completeRequest(fragment: BridgeFragment, callback: JsCallback) = checkPermissions(fragment, callback)

    fun ensurePermission(fragment: BridgeFragment, callback: JsCallback) = checkPermissions(fragment, callback)
}
