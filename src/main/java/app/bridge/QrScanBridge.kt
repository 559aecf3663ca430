/*
 * Lets a web page start a camera QR scan or pick an image to decode, and sends each outcome back
 * to the page through callback. scanQRCode opens the scanner at once or asks for camera permission
 * first. selectQRCodeFromPhotos opens an image picker, and the returned URI goes to a background
 * PhotoDecodeTask. Each entry method stores DateUtils2.today() in pendingResult, which the
 * handlers pass to ReportSender. Replies to the page wait one second on the main thread before
 * they are delivered.
 */
package app.bridge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import callbacks.JsCallback
import com.beltera.mcs.StringDecoder
import com.beltera.mcs.StringDecoder as StringResolver
import app.util.DateUtils2
import app.util.PermissionHelper
import app.util.ReportSender
import org.json.JSONObject

class QrScanBridge(
    val fragment: BridgeFragment,
    val callback: JsCallback
) : QrBridge {
    /**
     * This is empty until the first entry call. Each entry method overwrites it before any
     * launcher can return.
     */
    var pendingResult = ""

    /**
     * The launchers are registered in field initializers. This bridge must therefore be built
     * while the fragment still accepts registrations, before it moves past its created state.
     */
    val cameraPermissionLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onCameraPermissionResult(it)
        }

    val scanLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onScanResult(it)
        }

    val galleryLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleGalleryResult(it)
        }

    val imagePickerLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) {
            decodeImage(it)
        }

    /**
     * On denial, this reports, queues an empty-valued reply and completes the request. It then
     * gives galleryLauncher to the denial handler with code 103, so the user's return from there
     * lands in handleGalleryResult.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            fragment.showMessage(StringResolver.decode(32, ""))
            scanLauncher.launch(Intent(fragment.requireActivity(), ScanQRActivity::class.java))
        } else {
            ReportSender.postReport(fragment.requireContext(), pendingResult, StringResolver.decode(192, ""), false, false, StringResolver.decode(5, ""), false)
            postResultDelayed(JSONObject().apply {
                put(StringResolver.decode(3, ""), StringResolver.decode(6, ""))
                put(StringResolver.decode(2205, ""), "")
            })
            PermissionHelper.completeRequest(fragment, callback)
            PermissionHelper.handlePermissionDenied(fragment, 103, galleryLauncher)
        }
    }

    /**
     * The ActivityResult is ignored. Only the current camera permission decides between retrying
     * the scan and replying with an empty value.
     */
    private fun handleGalleryResult(result: ActivityResult) {
        if (PermissionHelper.hasCameraPermission(fragment.requireContext())) {
            scanLauncher.launch(Intent(fragment.requireActivity(), ScanQRActivity::class.java))
        } else {
            postResultDelayed(JSONObject().apply {
                put(StringDecoder.decode(-83, ""), StringDecoder.decode(5, ""))
                put(StringDecoder.decode(285, ""), "")
            })
            PermissionHelper.completeRequest(fragment, callback)
            ReportSender.postReport(fragment.requireContext(), pendingResult, StringDecoder.decode(211, ""), false, false, StringDecoder.decode(44, ""))
        }
    }

    private fun decodeImage(uri: Uri?) {
        // A null URI, as when the picker is dismissed, produces no reply and no report.
        if (uri != null) {
            // Strings are immutable, so the task keeps the pendingResult it receives here even if
            // a later call reassigns the field.
            Thread(PhotoDecodeTask(uri, fragment, callback, pendingResult)).start()
        }
    }

    /**
     * Three outcomes are possible. OK with a non-empty extra replies with the scanned text. OK
     * with a missing or empty extra replies with an empty value. Any other result code, or null
     * data, only reports and sends nothing to the page.
     */
    private fun onScanResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val string: String? = result.data?.getStringExtra(StringDecoder.decode(133, ""))
            if (string != null && string.isNotEmpty()) {
                postResultDelayed(JSONObject().apply {
                    put(StringDecoder.decode(120, ""), StringDecoder.decode(851, ""))
                    put(StringDecoder.decode(5, ""), string)
                })
                PermissionHelper.completeRequest(fragment, callback)
                ReportSender.postReport(fragment.requireContext(), pendingResult, StringDecoder.decode(-47, ""), true, true, StringDecoder.decode(52, ""))
            } else {
                postResultDelayed(JSONObject().apply {
                    put(StringDecoder.decode(2397, ""), StringDecoder.decode(1, ""))
                    put(StringDecoder.decode(35, ""), "")
                })
                PermissionHelper.completeRequest(fragment, callback)
                ReportSender.postReport(fragment.requireContext(), pendingResult, StringDecoder.decode(45, ""), false, true, StringDecoder.decode(4, ""))
            }
        } else {
            ReportSender.postReport(fragment.requireContext(), pendingResult, StringDecoder.decode(5, ""), false, true, StringDecoder.decode(3, ""), false)
        }
    }

    private fun postResultDelayed(result: JSONObject) {
        // Posting to the main looper lets this be called from any thread. Because of the
        // one-second delay, the fragment may already be gone when sendResult runs.
        Handler(Looper.getMainLooper()).postDelayed({ sendResult(result) }, 1000L)
    }

    private fun sendResult(result: JSONObject) {
        // Delivery is skipped when the fragment has no view. Any exception from the callback is
        // swallowed, so a late or failing reply is dropped without notice.
        if (fragment.view != null) {
            try {
                callback.invoke(StringResolver.decode(11, "") + result + StringResolver.decode(-18, ""))
            } catch (_: Exception) {
            }
        }
    }

    @JavascriptInterface
    override fun scanQRCode() {
        pendingResult = DateUtils2.today()
        // If permission is missing, the prompt texts come from bridgeConfig when it holds the
        // checked key, and are empty otherwise. The outcome arrives in onCameraPermissionResult.
        if (PermissionHelper.hasCameraPermission(fragment.requireContext())) {
            scanLauncher.launch(Intent(fragment.requireActivity(), ScanQRActivity::class.java))
        } else if (fragment.bridgeConfig.asMap().containsKey(StringDecoder.decode(-69, ""))) {
            val error = fragment.bridgeConfig.asMap().get(StringDecoder.decode(4, "")) as Map<*, *>?
            PermissionHelper.requestPermission(fragment, error!!.get(StringDecoder.decode(2183, "")).toString(), error.get(StringDecoder.decode(49, "")).toString(), StringDecoder.decode(125, ""), StringDecoder.decode(-46, ""), 4, launcher = cameraPermissionLauncher)
        } else {
            PermissionHelper.requestPermission(fragment, "", "", StringDecoder.decode(17, ""), StringDecoder.decode(76, ""), 4, launcher = cameraPermissionLauncher)
        }
    }

    @JavascriptInterface
    override fun selectQRCodeFromPhotos() {
        pendingResult = DateUtils2.today()
        // The MIME pattern limits the picker to images.
        imagePickerLauncher.launch("image/*")
    }
}
