/*
 * Hosts an embedded Zelle bridge view that is configured from JSON passed in the launching intent.
 * onCreate inflates the layout, resumes WebView timers, colors the status bar from the theme and
 * then calls initData. initData parses the extra, parses its nested data string into a DataModel,
 * trims a trailing question mark from the URL and hands the result to initZelle. initZelle builds
 * a RequestConfig with permission prompt texts and puts the bridge fragment into the
 * pridalia_sdk_webview container. Any failure while parsing is only printed, so the screen stays
 * without the bridge.
 */
package com.q2.app.modules.pridalia_zelle_sdk

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeViewFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.q2.app.modules.pridalia_zelle_sdk.databinding.ActivityPridaliaZelleSdkactivityBinding
import com.q2.q2_ui_components.theme.AppColors
import com.q2.q2_ui_components.theme.Theme
import request.RequestConfig

class PridaliaZelleSDKActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPridaliaZelleSdkactivityBinding
    /**
     * Holds the raw JSON from the intent extra; it is set and read only in initData.
     */
    private var dataString: String? = null

    private fun initData() {

        try {
            dataString = intent.getStringExtra("com.q2.pridalia_zelle_sdk.data")

            val modelType = object : TypeToken<PridaliaSDKModel>() {}.type
            val model: PridaliaSDKModel = Gson().fromJson(dataString, modelType)

            // The inner data field is itself a JSON string, so it goes through a second parse into
            // DataModel.
            val closeUrlParsed: DataModel = Gson().fromJson(model.data.data, DataModel::class.java)
            // Takes the last character of the URL. An empty URL makes substring throw, and the
            // catch below swallows that.
            val lastChar = closeUrlParsed.URL.substring(
                (closeUrlParsed.URL.length - 1),
                closeUrlParsed.URL.length
            )
            // For example, a URL ending in "?" loses only that final character before it is passed
            // on as closeUrl.
            if (lastChar == "?") {
                val cutLastChar = closeUrlParsed.URL.substring(
                    0,
                    (closeUrlParsed.URL.length - 1)
                )
                closeUrlParsed.URL = cutLastChar
            }

            initZelle(closeUrlParsed)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initZelle(closeUrlParsed: DataModel) {
        // These are title and message pairs for the prompt dialogs, mapped below to the keys
        // pd_contact, pd_camera and pd_gallery.
        val pdContact = mapOf<Any, Any>(
            "title" to getString(R.string.pridalia_zelle_sdk_pd_title_contacts),
            "message" to getString(R.string.pridalia_zelle_sdk_pd_message_contacts)
        )
        val pdCamera = mapOf<Any, Any>(
            "title" to getString(R.string.pridalia_zelle_sdk_pd_title_camera),
            "message" to getString(R.string.pridalia_zelle_sdk_pd_message_camera)
        )
        val pdGallery = mapOf<Any, Any>(
            "title" to getString(R.string.pridalia_zelle_sdk_pd_title_photos),
            "message" to getString(R.string.pridalia_zelle_sdk_pd_message_photos)
        )
        val requestConfig = RequestConfig(
            closeUrl = closeUrlParsed.URL,
            institutionID = closeUrlParsed.instID,
            product = closeUrlParsed.product,
            token = closeUrlParsed.token,
            promptDialogConfig = mapOf(
                "pd_contact" to pdContact,
                "pd_camera" to pdCamera,
                "pd_gallery" to pdGallery
            )
        )

        requestConfig.enabledHeader = true
        val bridgeView = BridgeViewFactory(this, requestConfig).createView()
        supportFragmentManager.beginTransaction().replace(R.id.pridalia_sdk_webview, bridgeView).commit()
    }

    private fun themeStatusBar(themeColors: AppColors) {
        // White against a white header gives a contrast of 1.0, which is not above 1.5, so the
        // light-status-bar flag asks for dark icons. Darker headers keep the default light icons.
        val contrastValue = ColorUtils.calculateContrast(Color.WHITE, Color.parseColor(themeColors.headerBackgroundColor))
        this.window.statusBarColor = Color.parseColor(themeColors.headerBackgroundColor)

        if (contrastValue > 1.5) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            this.window.decorView.systemUiVisibility= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPridaliaZelleSdkactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // WebView.resumeTimers applies to every WebView in the process, not only this layout's
        // view.
        binding.pridaliaSdkWebview.resumeTimers()
        val themeColors = Theme.getThemeColors(this)
        themeStatusBar(themeColors)
        initData()
    }
}
