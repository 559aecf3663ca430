/*
 * Holds the captured check image and decides how the confirmation screen ends. onViewCreate
 * launches on the shared context, reads the image file on the IO dispatcher and passes the bytes
 * to the view on the default dispatcher. The two button handlers set userConfirmed and finish the
 * view.
 */
package com.q2.q2_mrdc_camera.checkconfirmation

import com.q2.q2_mrdc_camera.models.CapturedCheckImage

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CheckConfirmationPresenter(
    view: CheckConfirmationContract.View,
    capturedCheckImage: CapturedCheckImage,
    _coroutineContext: CoroutineContext,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    CheckConfirmationContract.Presenter,
    CoroutineScope {
    private val view: CheckConfirmationContract.View = view
    private val capturedCheckImage: CapturedCheckImage = capturedCheckImage
    override val coroutineContext: CoroutineContext = _coroutineContext

    /**
     * coroutineScope waits for its child async before returning, so the read is already done when
     * the Deferred comes back and the later await returns at once.
     */
    private suspend fun readImageFileAsync(file: File) = coroutineScope {
        async(ioDispatcher) { file.readBytes() }
    }

    override fun onImageConfirmed() {
        // The presenter's own instance is flagged and handed back, so the result carries the flag
        // set here.
        capturedCheckImage.userConfirmed = true
        view.finishViewWithResult(capturedCheckImage)
    }

    override fun onRetakeImage() {
        capturedCheckImage.userConfirmed = false
        view.finishViewWithResult(capturedCheckImage)
    }

    override fun onViewCreate() {
        // This coroutine runs under the activity's Job, so onDestroy cancels it.
        launch(defaultDispatcher) {
            val imageFileforCheck = capturedCheckImage.imageBytesFile
            val image = readImageFileAsync(imageFileforCheck).await()
            view.loadPreviewImage(image)
        }
    }
}
