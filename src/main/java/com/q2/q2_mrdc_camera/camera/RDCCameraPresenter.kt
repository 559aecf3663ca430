/*
 * Drives the check-capture camera screen: it maps preview taps to focus rectangles, writes
 * captured frames to files and tracks which check sides the user has confirmed. A captured frame
 * goes from onCheckImageCaptured into a file and then to the view for confirmation.
 * onCheckConfirmationResult then keeps or deletes that file and uses the required-capture key to
 * decide whether to finish or ask for the back side. Failure callbacks build a ModuleError and
 * finish with whatever images are stored.
 */
package com.q2.q2_mrdc_camera.camera

import android.graphics.Rect
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.q2.module_interfaces.errors.ModuleError
import com.q2.q2_mrdc_camera.R
import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import com.q2.q2_mrdc_camera.storage.ConfirmedCheckImages
import java.io.File
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * RDC Camera UI presentation logic.
 */
class RDCCameraPresenter(
    private val view: RDCCameraContract.View,
    private val confirmedCheckImages: ConfirmedCheckImages,
    _coroutineContext: CoroutineContext,
    private val defaultDispatcher: CoroutineDispatcher
) : RDCCameraContract.Presenter, CoroutineScope {

    /**
     * Coroutines started with a bare launch run in this context given by the caller.
     */
    override val coroutineContext: CoroutineContext = _coroutineContext

    companion object {
        const val TAG = "RDCCameraPresenter"
    }

    override fun calculateFocusArea(
        centerX: Int,
        centerY: Int,
        previewWidth: Int,
        previewHeight: Int
    ): Rect {
        // Maps the tap into a square camera coordinate space from -1000 to 1000. For example, with
        // previewWidth 1000 and centerX 500 you get 500/1000*2000 - 1000 = 0, so the rectangle
        // spans 0..200.
        val touchFocusSize = 200
        val cameraAreaSize = 2000
        val cameraXStartPoint = -cameraAreaSize / 2
        val cameraYStartPoint = -cameraAreaSize / 2

        // The tap point becomes the rectangle's top-left corner, not its center, and is clamped
        // below at -1000.
        val touchXCoordinate =
            max(((centerX.toFloat() / previewWidth * cameraAreaSize) + cameraXStartPoint).toInt(), -1000)
        // Keeps the right edge within 1000. A tap at centerX 1000 maps to 1000, is clamped to 800
        // and gives the span 800..1000.
        val normalizedX = min(touchXCoordinate, 1000 - touchFocusSize)

        val touchYCoordinate =
            max(((centerY.toFloat() / previewHeight * cameraAreaSize) + cameraYStartPoint).toInt(), -1000)
        val normalizedY = min(touchYCoordinate, 1000 - touchFocusSize)

        return Rect(
            normalizedX,
            normalizedY,
            normalizedX + touchFocusSize,
            normalizedY + touchFocusSize
        )
    }

    override fun onActivityFinish() {
        // Clears both sides set through ConfirmedCheckImages.
        ConfirmedCheckImages.apply {
            frontCheckImage = null
            backCheckImage = null
        }
    }

    override fun onCheckConfirmationResult(
        checkCapturedImage: CapturedCheckImage?,
        stringUri: String?
    ) {
        // A null result is only logged; no image is stored and the view is left unchanged.
        val checkImageResult = checkCapturedImage
            ?: return view.logError(
                "Missing captured check image result",
                null,
                null,
                "$TAG::onCheckConfirmationResult"
            )

        // A confirmed image is recorded for its side. A rejected image's file is deleted in the
        // background.
        if (checkImageResult.isUserConfirmed) {
            saveConfirmedImage(checkImageResult)
        } else {
            launch {
                deleteFile(checkImageResult.imageBytesFile)
            }
        }

        // With the key front_and_back_capture and only the front confirmed, the requirement fails,
        // so the back capture view is shown. After a rejection the view is not changed here.
        if (isCheckCaptureRequirementMet(stringUri)) {
            view.finishCheckCapture(
                confirmedCheckImages.frontCheckImage,
                confirmedCheckImages.backCheckImage
            )
        } else if (checkImageResult.isUserConfirmed) {
            view.showCaptureBackImageView()
        }
    }

    override fun onCheckImageCaptured(imageProxy: ImageProxy) {
        // Bytes are copied before close(), since the planes must not be read after the proxy is
        // closed. Only the first plane is kept.
        val checkImageBytes = toByteArray(imageProxy.planes[0].buffer)
        imageProxy.close()
        // 0 is the front side of the check, 1 the back side
        val checkSide =
            if (!view.isCapturingFrontImage()) 1 else 0

        // The file is written on Dispatchers.IO. showConfirmImageView is then called from this
        // defaultDispatcher coroutine, not from the caller's context.
        launch(defaultDispatcher) {
            val outputFile = writeImageToFileAsync(checkImageBytes).await()
            view.showConfirmImageView(CapturedCheckImage(outputFile, checkSide))
        }
    }

    override fun onExceptionCaught(throwable: Throwable) {
        val error = ModuleError(
            view.getStringResource(R.string._t_mob_error_unexpected_error),
            view.getStringResource(R.string._t_mob_rdc_error_image_capture_generic)
        )
        // Finishes with an error but still hands back any sides already confirmed.
        view.logError(throwable.message, throwable, null, "$TAG::onExceptionCaught")
        view.finishCheckCapture(
            confirmedCheckImages.frontCheckImage,
            confirmedCheckImages.backCheckImage,
            error
        )
    }

    override fun onHelpButtonClicked() {
        if (view.isTabletDevice()) view.showHelpScreenForTablet()
        else view.showHelpScreenForPhone()
    }

    override fun onImageCaptureFailed(exception: ImageCaptureException) {
        // A camera-closed failure gets its own message. Every other capture error code gets the
        // generic one.
        val error = if (exception.imageCaptureError ==
            ImageCapture.ERROR_CAMERA_CLOSED
        ) {
            ModuleError(
                view.getStringResource(R.string._t_mob_error_unexpected_error),
                view.getStringResource(R.string._t_mob_rdc_error_camera_closed)
            )
        } else {
            ModuleError(
                view.getStringResource(R.string._t_mob_error_unexpected_error),
                view.getStringResource(R.string._t_mob_rdc_error_image_capture_generic)
            )
        }
        // The numeric capture error code is passed to the log alongside the exception.
        view.logError(exception.message, exception, exception.imageCaptureError, "$TAG::onImageCaptureFailed")
        view.finishCheckCapture(
            confirmedCheckImages.frontCheckImage,
            confirmedCheckImages.backCheckImage,
            error
        )
    }

    override fun onModuleCanceled() {
        // Cancelling finishes without an error and passes along any confirmed images.
        view.finishCheckCapture(
            confirmedCheckImages.frontCheckImage,
            confirmedCheckImages.backCheckImage
        )
    }

    override fun onModuleClosing() {
        confirmedCheckImages.resetCapturedImages()
    }

    override fun onViewCreate(stringUri: String?) {
        // Only the back-only key opens straight on the back view. Every other key, including null,
        // starts with the front.
        if (stringUri == "com.q2.module_interfaces.rdccamera.requiredcheckcapture.back_capture")
            view.showCaptureBackImageView()
    }

    /**
     * A null or unrecognised key yields false, so such a key never finishes capture from a
     * confirmation.
     */
    private fun isCheckCaptureRequirementMet(checkCaptureKey: String?) = checkCaptureKey?.let {
        when (it) {
            "com.q2.module_interfaces.rdccamera.requiredcheckcapture.front_capture" ->
                confirmedCheckImages.frontCheckImage != null
            "com.q2.module_interfaces.rdccamera.requiredcheckcapture.back_capture" ->
                confirmedCheckImages.backCheckImage != null
            "com.q2.module_interfaces.rdccamera.requiredcheckcapture.front_and_back_capture" ->
                confirmedCheckImages.frontCheckImage != null &&
                confirmedCheckImages.backCheckImage != null
            else -> false
        }
    } ?: false

    /**
     * Converts [ByteBuffer] into a byte array [ByteArray].
     * @param buffer source buffer with image bytes
     * @return conversion result
     */
    private fun toByteArray(buffer: ByteBuffer): ByteArray {
        // Rewinding resets the position to zero, so the whole buffer up to its limit is copied
        // even if it was read before.
        buffer.rewind()
        val bytesArray = ByteArray(buffer.remaining())
        buffer.get(bytesArray)
        return bytesArray
    }

    private suspend fun deleteFile(file: File): Job {
        // coroutineScope waits for its child, so this returns only after the delete has run. The
        // Job it returns is already complete, and the delete's boolean result is ignored.
        return coroutineScope {
            launch(Dispatchers.IO) {
                file.delete()
            }
        }
    }

    private fun saveConfirmedImage(checkImage: CapturedCheckImage) {
        // 0 is the front side of the check, 1 the back side
        when (checkImage.checkSide) {
            // Side values other than 0 and 1 are ignored.
            0 -> ConfirmedCheckImages.frontCheckImage = checkImage.imageBytesFile
            1 -> ConfirmedCheckImages.backCheckImage = checkImage.imageBytesFile
        }
    }

    /**
     * Writes image bytes from a ByteArray to a new File and returns it.
     *
     * @param inputBytes array of bytes that should be written to a [File]
     * @return deferred File object instance
     */
    private suspend fun writeImageToFileAsync(inputBytes: ByteArray): Deferred<File> {
        // coroutineScope suspends until the async child finishes, so the returned Deferred is
        // already complete and the caller's await returns at once.
        return coroutineScope {
            return@coroutineScope async(Dispatchers.IO) {
                val newFile = view.createOutputImageFile()
                newFile.writeBytes(inputBytes)
                return@async newFile
            }
        }
    }
}
