/*
 * Shows a captured check image so the user can accept it or retake it, then returns the image with
 * its confirmation flag as the activity result. Callers launch it with the Intent from getIntent.
 * onCreate unpacks the image, builds the presenter on this activity's main-thread coroutine
 * context, wires both buttons and asks the presenter to load the preview. The presenter calls back
 * loadPreviewImage with the file bytes and finishViewWithResult from either button. onDestroy
 * cancels the shared Job so a pending image read stops with the activity.
 */
package com.q2.q2_mrdc_camera.checkconfirmation

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS

import androidx.appcompat.app.AppCompatActivity

import com.q2.q2_mrdc_camera.R
import com.q2.q2_mrdc_camera.databinding.ActivityCheckConfirmationBinding
import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import com.q2.q2_ui_components.theme.Theme
import com.q2.q2_ui_components.utils.ColorParser
import com.q2.q2_ui_components.utils.Strings

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class CheckConfirmationActivity : AppCompatActivity(), CheckConfirmationContract.View,
    CoroutineScope {
    companion object {
        const val TAG = "CheckConfirmation"
        private const val CHECK_CONFIRMATION_IMAGE =
            "com.q2.q2_mrdc_camera.checkconfirmationactivity.check_confirmation_image"
        /**
         * The image is nested in a Bundle stored under the key "bundle", and onCreate reads it
         * back by that key and CHECK_CONFIRMATION_IMAGE, so the keys here and there must change
         * together.
         */
        fun getIntent(context: Context?, capturedImaged: CapturedCheckImage): Intent {
            val intent = Intent(context, CheckConfirmationActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CHECK_CONFIRMATION_IMAGE, capturedImaged)
            intent.putExtra("bundle", bundle)
            return intent
        }
    }

    /**
     * The presenter is given this same context, so cancelling it in onDestroy also cancels
     * coroutines the presenter launched.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main
    private lateinit var binding: ActivityCheckConfirmationBinding
    private lateinit var presenter: CheckConfirmationContract.Presenter

    /**
     * One listener serves both buttons and picks the action by view id; clicks from any other id
     * do nothing.
     */
    private val clickListener = View.OnClickListener { v: View ->
        if (v.id == R.id.rdccamera_checkconfirm_confirm_button) {
            presenter.onImageConfirmed()
        } else if (v.id == R.id.rdccamera_checkconfirm_retake_button) {
            presenter.onRetakeImage()
        }
    }

    private fun themeViews() {
        val themeColors = Theme.getThemeColors(this)
        Theme.themeNormalButton(this, themeColors, binding.rdccameraCheckconfirmRetakeButton)
        binding.rdccameraCheckconfirmRetakeButton.setTextColor(
            ColorParser.getColorFromColorString(
                themeColors.buttonTextColor,
            ),
        )
        Theme.themeSubmitButton(this, themeColors, binding.rdccameraCheckconfirmConfirmButton)
        binding.rdccameraCheckconfirmConfirmButton.setTextColor(
            ColorParser.getColorFromColorString(
                themeColors.submitButtonTextColor,
            ),
        )
    }

    /**
     * Confirm and retake both end here with RESULT_OK, so the caller tells them apart only by the
     * image's userConfirmed flag.
     */
    override fun finishViewWithResult(capturedCheckImage: CapturedCheckImage) {
        val intent = Intent()
        intent.putExtra("com.q2.q2_mrdc_camera.activity_result_captured_image", capturedCheckImage)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun loadPreviewImage(imageData: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        binding.rdccameraCheckconfirmPreviewImage.setImageBitmap(bitmap)
        // Focus moves to the confirm button once the image is shown, repeating the move made at
        // the end of onCreate after the asynchronous load finishes.
        binding.rdccameraCheckconfirmConfirmButton.performAccessibilityAction(ACTION_ACCESSIBILITY_FOCUS, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "CheckConfirmationActivity::onCreate")
        Strings.getLanguageAndApply(this)
        binding = ActivityCheckConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle: Bundle? = intent.getBundleExtra("bundle")
        val capturedImage =
            bundle?.getParcelable<CapturedCheckImage>(CHECK_CONFIRMATION_IMAGE)
        // The !! throws a NullPointerException when the Intent lacks the nested bundle or image,
        // as when it was not built by getIntent.
        presenter = CheckConfirmationPresenter(this, capturedImage!!, coroutineContext)
        themeViews()
        binding.rdccameraCheckconfirmConfirmButton.setOnClickListener(clickListener)
        binding.rdccameraCheckconfirmRetakeButton.setOnClickListener(clickListener)
        // Called after the listeners are attached; the preview loads asynchronously, so the image
        // may appear after onCreate returns.
        presenter.onViewCreate()
        binding.rdccameraCheckconfirmConfirmButton.performAccessibilityAction(ACTION_ACCESSIBILITY_FOCUS, null)
    }

    override fun onDestroy() {
        // Cancelling the Job stops the presenter's file read so it cannot call loadPreviewImage on
        // a destroyed activity.
        coroutineContext.cancel()
        super.onDestroy()
    }
}
