/*
 * Shows a camera preview that decodes only QR codes and returns the first decoded text to the
 * calling activity with an OK result, then closes. onCreate limits the decoder to QR, configures
 * the scanner view from the launching intent, arms a single decode with barcodeCallback, and wires
 * the flash, rotate and cancel buttons to the companion handlers. The torch state is kept in
 * torchOn and flipped by onTorchClick. The preview is paused and resumed with the activity
 * lifecycle and around a camera switch. Views are looked up through findCachedView, so repeated
 * lookups reuse the first result.
 */
package com.pridalia.dps.mobile.sdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.beltera.mcs.StringDecoder
import com.pridalia.dps.mobile.sdk.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

class ScanQRActivity : AppCompatActivity() {
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * A view is stored only when findViewById finds it; a null result is not cached, so a later
     * call looks it up again.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Holds the torch state this activity last requested; onCreate resets it to false, and
     * onTorchClick flips it before setting the torch to match.
     */
    @JvmField
    var torchOn: Boolean = false

    @JvmField
    val barcodeCallback: BarcodeCallback = object : BarcodeCallback {
        // The result code is always RESULT_OK. The text extra is added only for non-empty text, so
        // an empty decode still returns OK but carries no extra.
        override fun barcodeResult(result: BarcodeResult) {
            val resultCode = Activity.RESULT_OK
            val barCodeText = result.text

            val intent = Intent()
            if (barCodeText.isNotEmpty()) {
                intent.putExtra(StringDecoder.decode(567, ""), barCodeText)
            }
            setResult(resultCode, intent)
            finish()
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
            // Empty method needed since the method is mandatory for the callback
        }
    }

    companion object {
        @JvmStatic
        fun onTorchClick(activity: ScanQRActivity, view: View?) {
            // Each press inverts torchOn and sends the new value to the scanner's torch, keeping
            // the two in step as long as only this handler changes the torch.
            if (activity.torchOn) {
                activity.torchOn = false
                (activity.findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView).barcodeView.setTorch(false)
            } else {
                activity.torchOn = true
                (activity.findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView).barcodeView.setTorch(true)
            }
        }

        @JvmStatic
        fun onRotateCameraClick(activity: ScanQRActivity, view: View?) {
            // Spins the rotate icon half a turn about its own centre over 500 ms as visual
            // feedback.
            val rotate: Animation = RotateAnimation(
                0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)

            rotate.duration = 500L
            rotate.interpolator = LinearInterpolator()
            (activity.findCachedView(R.id.rotate_camera) as ImageView)!!.startAnimation(rotate)
            (activity.findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView).barcodeView.pause()

            // A positive int extra leads to writing -1; anything else, including the -1 default
            // when the extra is missing, leads to writing 1. The preview was paused above so the
            // scanner can be re-initialized from the changed intent and then resumed.
            if (activity!!.intent!!.getIntExtra(StringDecoder.decode(2397, ""), -1) > 0) {
                activity.intent!!.putExtra(StringDecoder.decode(189, ""), -1)
            } else {
                activity.intent!!.putExtra(StringDecoder.decode(93, ""), 1)
            }

            (activity.findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView)!!.initializeFromIntent(activity.intent!!)
            (activity.findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView).barcodeView.resume()
        }

        @JvmStatic
        fun onCancelClick(activity: ScanQRActivity, view: View?) {
            // Finishes without calling setResult, so the caller gets the default cancelled result.
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)

        torchOn = false

        // Because only QR_CODE is listed, other barcode types in view are not decoded.
        val formats: List<BarcodeFormat> = listOf(BarcodeFormat.QR_CODE)
        val originalBarcodeView: DecoratedBarcodeView = findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView
        val originalBarcodeContainer: BarcodeView = originalBarcodeView.getBarcodeView()
        val originalDecodeFactory = DefaultDecoderFactory(formats)
        originalBarcodeContainer.setDecoderFactory(originalDecodeFactory)

        (findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView)!!.initializeFromIntent(this.intent)
        (findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView).setStatusText("")

        // Switch the scanner to single decoding with the wrapped callback and restart the previewer
        val scannerView = findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView
        // decodeSingle stops after the first decoded result, and the callback then finishes the
        // activity.
        scannerView.decodeSingle(barcodeCallback)

        // Hides the flash button when the device lacks the system feature checked here, so
        // onTorchClick can't be reached through it.
        if (!getApplicationContext().getPackageManager().hasSystemFeature(StringDecoder.decode(665, ""))) {
            (findCachedView(R.id.btn_flash) as Button).visibility = View.GONE
        }

        (findCachedView(R.id.btn_flash) as Button).setOnClickListener { view : View? ->
            onTorchClick(this@ScanQRActivity, view)
        }

        (findCachedView(R.id.rotate_camera) as ImageView).setOnClickListener { view : View? ->
            onRotateCameraClick(this@ScanQRActivity, view)
        }

        (findCachedView(R.id.btn_cancel) as Button).setOnClickListener { view : View? ->
            onCancelClick(this@ScanQRActivity, view)
        }
    }

    /**
     * Pauses the camera preview while the activity is not in the foreground; onResume restarts it.
     */
    override fun onPause() {
        super.onPause()

        (findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView).barcodeView.pause()
    }

    override fun onResume() {
        super.onResume()

        (findCachedView(R.id.barcode_scanner) as DecoratedBarcodeView).barcodeView.resume()
    }
}
