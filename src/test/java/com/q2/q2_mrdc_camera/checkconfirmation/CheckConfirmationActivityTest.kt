/*
 * Writes a small JPEG, opens the confirmation activity on it and confirms it. The confirmed image
 * is then passed to the camera presenter as the result of a capture that needs only the front. The
 * activity's result intent carries the image back under a named extra. The presenter reports the
 * finished capture through its view, which is faked here to record the front file. Confirmed
 * images are kept in the ConfirmedCheckImages object, which is emptied before the presenter runs.
 */
package com.q2.q2_mrdc_camera.checkconfirmation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.widget.Button
import android.widget.ImageView
import com.beltera.mcs.JobRuns
import com.q2.module_interfaces.errors.ModuleError
import com.q2.q2_mrdc_camera.R
import com.q2.q2_mrdc_camera.camera.RDCCameraContract
import com.q2.q2_mrdc_camera.camera.RDCCameraPresenter
import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import com.q2.q2_mrdc_camera.storage.ConfirmedCheckImages
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Confirming a captured cheque image: the preview, the confirmed image handed back, and the capture it completes. */
@RunWith(RobolectricTestRunner::class)
class CheckConfirmationActivityTest {

    @Test
    fun confirmedFrontImageIsHandedBackAndCompletesAFrontOnlyCapture() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "front.jpg")
        // An 8 by 4 ARGB bitmap saved at JPEG quality 90 gives the preview a real file to decode.
        file.outputStream().use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val activity = Robolectric.buildActivity(
            CheckConfirmationActivity::class.java, CheckConfirmationActivity.getIntent(app, CapturedCheckImage(file, 0))
        ).setup().get()
        val preview = activity.findViewById<ImageView>(R.id.rdccamera_checkconfirm_preview_image)!!
        // The preview is filled only after the activity has started, so background jobs are idled
        // until it has a drawable.
        JobRuns.idleUntil { preview.drawable != null }
        assertNotNull(preview.drawable)

        // Confirming is expected to end the activity with RESULT_OK and hand back the image marked
        // as user-confirmed.
        activity.findViewById<Button>(R.id.rdccamera_checkconfirm_confirm_button)!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val image = shadowOf(activity).resultIntent
            .getParcelableExtra<CapturedCheckImage>("com.q2.q2_mrdc_camera.activity_result_captured_image")!!
        assertTrue(image.isUserConfirmed)

        var finishedWithFront: File? = null
        val cameraView = object : RDCCameraContract.View {
            override fun getStringResource(resId: Int) = app.getString(resId)
            override fun isCapturingFrontImage() = true
            override fun isTabletDevice() = false
            override fun createOutputImageFile() = File(app.cacheDir, "capture.jpg")
            override fun showConfirmImageView(capturedCheckImage: CapturedCheckImage) {}
            override fun showCaptureBackImageView() {}
            override fun showHelpScreenForPhone() {}
            override fun showHelpScreenForTablet() {}
            override fun logError(message: String?, throwable: Throwable?, errorCode: Int?, location: String) {}
            override fun finishCheckCapture(frontImage: File?, backImage: File?, error: ModuleError?) {
                finishedWithFront = frontImage
            }
        }
        // ConfirmedCheckImages is one shared object, so images left by other runs are cleared
        // first. The presenter gets no extra coroutine context and the Unconfined dispatcher, so
        // its work starts on the test's thread before the assertion.
        ConfirmedCheckImages.resetCapturedImages()
        RDCCameraPresenter(cameraView, ConfirmedCheckImages, EmptyCoroutineContext, Dispatchers.Unconfined)
            .onCheckConfirmationResult(image, "com.q2.module_interfaces.rdccamera.requiredcheckcapture.front_capture")
        // Because only the front is required, the confirmed front alone finishes the capture, and
        // the file handed on is the one written above.
        assertEquals(file, finishedWithFront)
    }
}
