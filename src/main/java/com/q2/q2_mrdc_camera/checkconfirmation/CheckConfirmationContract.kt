package com.q2.q2_mrdc_camera.checkconfirmation

import com.q2.q2_mrdc_camera.models.CapturedCheckImage

/** The screen that shows a captured cheque image for the user to confirm or retake. */
interface CheckConfirmationContract {

    interface View {
        fun loadPreviewImage(imageData: ByteArray)

        /** Ends the screen, handing back the image with the user's answer. */
        fun finishViewWithResult(capturedCheckImage: CapturedCheckImage)
    }

    interface Presenter {
        fun onViewCreate()
        fun onImageConfirmed()
        fun onRetakeImage()
    }
}
