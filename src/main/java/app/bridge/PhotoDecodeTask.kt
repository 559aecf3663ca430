/*
 * Decodes the image behind a content URI into a bitmap, converts it to packed pixels and runs the
 * ZXing QR reader over a hybrid-binarized copy. On success it sends a JSON payload with the
 * decoded text; on any exception it sends an error payload, but only while the fragment still has
 * a view. Either way the JSON reaches the JS callback about one second later on the main thread,
 * while the permission check and report run straight away.
 */
package app.bridge

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.beltera.mcs.StringDecoder
import app.util.PermissionHelper
import app.util.ReportSender
import callbacks.JsCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import com.beltera.mcs.StringDecoder as StringResolver

/**
 * Reads a QR code from the image at [uri] and reports the result to the JS callback.
 */
class PhotoDecodeTask(
    val uri: Uri,
    val fragment: BridgeFragment,
    val callback: JsCallback,
    val tag: String
) : Runnable {

    override fun run() {
        try {
            val context = fragment.context
            var source: ImageDecoder.Source? = null
            if (context != null) {
                source = ImageDecoder.createSource(context.contentResolver, uri)
            }
            var output: Bitmap? = null
            if (source != null) {
                val tmp = ImageDecoder.decodeBitmap(source)
                // The decoded bitmap is copied into a mutable RGBA_F16 bitmap; getPixels then
                // reads it back as packed ARGB ints.
                output = tmp.copy(Bitmap.Config.RGBA_F16, true)
            }
            // If the fragment has no context, source and output stay null and this throws a
            // NullPointerException, which takes the error path below.
            val bitmap = output!!

            val width = bitmap.width
            val height = bitmap.height
            // One Int per pixel, so an 800x600 image needs 480000 entries.
            val pixelBuffer = IntArray(width * height)
            bitmap.getPixels(pixelBuffer, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

            val rgbSource = RGBLuminanceSource(bitmap.width, bitmap.height, pixelBuffer)
            val luminanceSource = HybridBinarizer(rgbSource)
            val binarizedSource = BinaryBitmap(luminanceSource)

            val decoder = QRCodeReader()
            // QRCodeReader throws when no code is found, which also sends the error payload.
            val qrResult = decoder.decode(binarizedSource)

            val bridgeResult = JSONObject()
            bridgeResult.put(StringDecoder.decode(3, ""), StringDecoder.decode(4, ""))
            bridgeResult.put(StringDecoder.decode(103, ""), qrResult.text)

            postResultDelayed(bridgeResult)
            PermissionHelper.ensurePermission(fragment, callback)
            ReportSender.postReport(
                fragment.requireContext(), tag, StringDecoder.decode(162, ""), true, true, StringDecoder.decode(28, "")
            )
        } catch (e: Exception) {
            // With no view the failure is dropped without any callback or report.
            if (fragment.view != null) {
                val bridgeError = JSONObject()
                bridgeError.put(StringDecoder.decode(6, ""), StringDecoder.decode(197, ""))
                bridgeError.put(StringDecoder.decode(-74, ""), "")
                postResultDelayed(bridgeError)
                PermissionHelper.ensurePermission(fragment, callback)
                ReportSender.postReport(
                    fragment.requireContext(), tag, StringDecoder.decode(6, ""), false, true, StringDecoder.decode(6, "")
                )
            }
        }
    }

    /**
     * Posting to the main looper runs the callback on the UI thread whatever thread ran this task,
     * after a fixed 1000 ms delay.
     */
    fun postResultDelayed(data: JSONObject) {
        Handler(Looper.getMainLooper())
            .postDelayed(Runnable { deliverResult(data) }, 1000L)
    }

    private fun deliverResult(data: JSONObject) {
        // The view is checked again because the fragment may have lost it during the delay.
        if (fragment.view != null) {
            try {
                val builder = StringBuilder()
                // The JSON text is placed between two decoded strings before being handed to the
                // callback.
                builder.append(StringResolver.decode(1881, ""))
                builder.append(data)
                builder.append(StringResolver.decode(611, ""))
                callback.invoke(builder.toString())
            } catch (e: Exception) {
                // errors while delivering the result are ignored
            }
        }
    }
}
