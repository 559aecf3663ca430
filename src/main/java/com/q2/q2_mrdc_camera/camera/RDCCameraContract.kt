/*
 * Splits the cheque capture screen into two sides. View holds the calls for showing pages,
 * creating the output file, logging and ending the capture. Presenter holds the calls for camera
 * results, confirmation results, clicks and lifecycle events. The images pass between them as
 * CapturedCheckImage.
 */
package com.q2.q2_mrdc_camera.camera

import android.graphics.Rect
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.q2.module_interfaces.errors.ModuleError
import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import java.io.File

/** The camera screen that captures the sides of a cheque for mobile deposit. */
interface RDCCameraContract {

    interface View {
        fun getStringResource(resId: Int): String
        fun isCapturingFrontImage(): Boolean
        fun isTabletDevice(): Boolean
        fun createOutputImageFile(): File
        fun showConfirmImageView(capturedCheckImage: CapturedCheckImage)
        fun showCaptureBackImageView()
        fun showHelpScreenForPhone()
        fun showHelpScreenForTablet()
        fun logError(message: String?, throwable: Throwable?, errorCode: Int?, location: String)

        /** Ends the capture with the confirmed sides, and the error that ended it if any. */
        fun finishCheckCapture(frontImage: File?, backImage: File?, error: ModuleError? = null)
    }

    interface Presenter {
        fun onViewCreate(stringUri: String?)
        /**
         * Returns the area to focus on around the point (centerX, centerY), for a preview of the
         * given width and height.
         */
        fun calculateFocusArea(centerX: Int, centerY: Int, previewWidth: Int, previewHeight: Int): Rect
        fun onCheckImageCaptured(imageProxy: ImageProxy)
        fun onImageCaptureFailed(exception: ImageCaptureException)
        fun onCheckConfirmationResult(checkCapturedImage: CapturedCheckImage?, stringUri: String?)
        fun onExceptionCaught(throwable: Throwable)
        fun onHelpButtonClicked()
        fun onModuleCanceled()
        fun onModuleClosing()
        fun onActivityFinish()
    }
}
