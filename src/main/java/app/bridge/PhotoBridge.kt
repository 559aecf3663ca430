/*
 * Lets JavaScript ask for an image, either picked through a content chooser or taken by a capture
 * activity, and returns it to the page through the callback. Both entry points store the requested
 * size in shared fields, so decodeUri uses whichever pair was set last. The camera path checks
 * permission first. If it is missing, an alert is tied to permissionLauncher: a grant starts
 * capture, a denial opens settings, and returning from settings retries capture only if permission
 * is now held. Every result and error string reaches the page through postResult.
 */
package app.bridge

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.beltera.mcs.StringDecoder
import app.util.PermissionHelper
import callbacks.JsCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.beltera.mcs.StringDecoder as StringResolver

/**
 * JS-to-native bridge for photo operations.
 */
class PhotoBridge(
    private val fragment: BridgeFragment,
    private val callback: JsCallback
) : PhotoInterface {

    /**
     * Only decodeUri reads these target sizes; captured bitmaps ignore them. If a size is left at
     * 0, scaling throws, and decodeUri catches that and posts its error string.
     */
    private var maxPhotoWidth = 0
    private var maxPhotoHeight = 0

    /**
     * All four launchers are registered in property initializers, so this object must be built
     * while the fragment can still register for activity results.
     */
    private val galleryLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> decodeUri(uri) }

    private val captureLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleActivityResult(result) }

    private val permissionLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> handlePermissionResult(granted) }

    private val settingsLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleSettingsResult(result) }

    @JavascriptInterface
    override fun selectFromPhotos(maxWidth: Int, maxHeight: Int) {
        this.maxPhotoWidth = maxWidth
        this.maxPhotoHeight = maxHeight
        // If the user cancels the chooser, the callback gets a null uri, and decodeUri then
        // returns without calling back to the page.
        galleryLauncher.launch("image/*")
    }

    @JavascriptInterface
    override fun takePhoto(maxWidth: Int, maxHeight: Int) {
        this.maxPhotoWidth = maxWidth
        this.maxPhotoHeight = maxHeight
        val context = fragment.requireContext()
        if (PermissionHelper.hasCameraPermission(context)) {
            launchCapture()
        } else {
            // The alert's title and message come from the config map only when a certain key is
            // present. Otherwise they are empty and only the button labels are supplied.
            val permissions = fragment.bridgeConfig.settingsMap()
            val configKey = StringResolver.decode(173, if (StringResolver.key() * 4 % StringResolver.key() != 0) StringResolver.decode(7, "") else "")
            if (permissions.containsKey(configKey)) {
                val alertEntry = fragment.bridgeConfig.settingsMap().get(
                    StringResolver.decode(154, if (StringResolver.key() * 5 % StringResolver.key() != 0) StringResolver.decode(40, "") else "")
                ) as Map<String, Any?>
                // Both branches pass alert type 4 and permissionLauncher, so the user's answer
                // always lands in handlePermissionResult.
                PermissionHelper.showAlert(
                    fragment,
                    alertEntry.get(StringResolver.decode(33, if (StringResolver.key() * 4 % StringResolver.key() != 0) StringDecoder.decode(126, "") else "")).toString(),
                    alertEntry.get(StringResolver.decode(29, if (StringResolver.key() * 4 % StringResolver.key() != 0) StringResolver.decode(112, "") else "")).toString(),
                    StringResolver.decode(4, if (StringResolver.key() * 4 % StringResolver.key() != 0) StringResolver.decode(17, "") else ""),
                    StringResolver.decode(76, if (StringResolver.key() * 2 % StringResolver.key() != 0) StringResolver.decode(109, "") else ""),
                    4,
                    launcher = permissionLauncher
                )
            } else {
                PermissionHelper.showAlert(
                    fragment, "", "",
                    StringResolver.decode(3355, if (StringResolver.key() * 5 % StringResolver.key() != 0) StringDecoder.decode(96, "") else ""),
                    StringResolver.decode(104, if (StringResolver.key() * 2 % StringResolver.key() != 0) StringResolver.decode(42, "") else ""),
                    4,
                    launcher = permissionLauncher
                )
            }
        }
    }

    private fun launchCapture() {
        // If the capture intent cannot start, the failure is only logged and the page receives no
        // callback.
        try {
            captureLauncher.launch(Intent(StringResolver.decode(5, if (StringResolver.key() * 2 % StringResolver.key() != 0) StringDecoder.decode(88, "") else "")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK. Any other result shows a type-1 alert and posts nothing.
        if (result.resultCode == -1) {
            try {
                val data = result.data
                val extras = data?.extras
                // If data or extras is missing, the expression yields null and the cast to Bitmap
                // throws. The catch below turns that into the error payload.
                val bitmap = (if (data != null && extras != null) {
                    extras.get(StringDecoder.decode(3, if (StringDecoder.key() * 4 % StringDecoder.key() != 0) StringDecoder.decode(37, "") else ""))
                } else null) as Bitmap

                postResult(fragment.encodeBitmap(bitmap))
            } catch (e: Exception) {
                postResult(StringDecoder.decode(1591, if (StringDecoder.key() * 3 % StringDecoder.key() != 0) StringResolver.decode(68, "") else ""))
            }
        } else {
            PermissionHelper.showAlert(
                fragment,
                message = StringDecoder.decode(23, if (StringDecoder.key() * 4 % StringDecoder.key() != 0) StringDecoder.decode(26, "") else ""),
                alertType = 1
            )
        }
    }

    private fun handlePermissionResult(granted: Boolean) {
        // A grant shows a message and then starts capture right away.
        if (granted) {
            fragment.showMessage(StringDecoder.decode(72, if (StringDecoder.key() * 5 % StringDecoder.key() != 0) StringResolver.decode(89, "") else ""))
            launchCapture()
        } else {
            // A denial sends the user to settings, and handleSettingsResult decides what happens
            // on return.
            PermissionHelper.openSettings(fragment, 106, settingsLauncher)
        }
    }

    private fun decodeUri(uri: Uri?) {
        if (uri == null) return
        try {
            val contentResolver: ContentResolver? = fragment.context?.contentResolver
            // If the fragment has no context, the safe-call chain ends in null and the elvis below
            // returns silently.
            val source: ImageDecoder.Source? = contentResolver?.let { ImageDecoder.createSource(it, uri) }
            val raw: Bitmap? = source?.let { ImageDecoder.decodeBitmap(it) }
            val bitmap: Bitmap = raw?.copy(Bitmap.Config.RGBA_F16, true) ?: return
            // Scaling goes to exactly the stored width and height with filtering off, so aspect
            // ratio is not kept. For example, a 4000x3000 photo with a stored 800x800 comes back
            // as an 800x800 image.
            Bitmap.createScaledBitmap(bitmap, maxPhotoWidth, maxPhotoHeight, false)?.let { postResult(fragment.encodeBitmap(it)) }
        } catch (e: Exception) {
            postResult(StringResolver.decode(793, if (StringResolver.key() * 4 % StringResolver.key() != 0) StringDecoder.decode(103, "") else ""))
            e.printStackTrace()
        }
    }

    /**
     * The result code is ignored; only the current permission state matters. If permission is
     * still denied, nothing is posted.
     */
    private fun handleSettingsResult(result: ActivityResult) {
        val context = fragment.requireContext()
        if (PermissionHelper.hasCameraPermission(context)) {
            launchCapture()
        }
    }

    private fun postResult(data: String?) {
        // Posting to the main looper runs the callback on the UI thread, whichever thread produced
        // the result, after a 1000 ms delay.
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable {
                // If the fragment's view is gone by the time the delay ends, the result is
                // dropped. Exceptions thrown by the callback are swallowed.
                if (fragment.view != null) {
                    try {
                        callback.invoke(
                            StringBuilder()
                                .append(StringDecoder.decode(41, if (StringDecoder.key() * 2 % StringDecoder.key() != 0) StringResolver.decode(72, "") else ""))
                                .append(data)
                                .append(StringDecoder.decode(-22, if (StringDecoder.key() * 4 % StringDecoder.key() != 0) StringResolver.decode(10, "") else ""))
                                .toString()
                        )
                    } catch (e: Exception) {}
                }
            },
            1000L
        )
    }
}
