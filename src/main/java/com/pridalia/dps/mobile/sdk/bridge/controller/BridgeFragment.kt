/*
 * Hosts a web page in a WebView inside a DialogFragment and connects it to a JavaScript bridge.
 * When the fragment is built with dialog set, the window is shown at the bottom of the screen.
 * onViewCreated sets up colors, settings, the bridge and the web client from bridgeConfig, then
 * either schedules the load through scheduleLoad or shows a permission dialog. The page URL joins
 * bridgeConfig.url() with the WebView height and width in AppInfo, which a layout listener keeps
 * current. The secondary constructor must be used, because bridgeConfig is lateinit and the
 * activity field stays null without it.
 */
package com.pridalia.dps.mobile.sdk.bridge.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment

import verification.DeviceVerifier
import verification.FeatureCheck

import java.io.ByteArrayOutputStream

import config.BridgeCallbacks

import app.bridge.JsBridge2

import com.beltera.mcs.StringDecoder

import app.util.AppInfo
import app.util.DateUtils2
import utils.ListenerRegistry
import app.util.PermissionHelper
import app.util.PreferenceUtils

import com.pridalia.dps.mobile.sdk.R
import com.beltera.mcs.StringDecoder as StringResolver

open class BridgeFragment() : DialogFragment() {

    companion object {
        /**
         * Gives BridgeWebViewClient access to the private activity field, so it can get an
         * application context for its reports.
         */
        fun activityOf(fragment: BridgeFragment): Activity? = fragment.activity

        /**
         * A false result from DeviceVerifier, a null activity, a failed FeatureCheck or any thrown
         * exception leaves the WebView unloaded. Both branches build the URL as url(), a decoded
         * separator, the height, another separator and the width, then trim it.
         */
        private fun loadPage(fragment: BridgeFragment, view: WebView) {

            // When the verifier class is present, the page is only loaded after a successful device check
            if (fragment.isClassAvailable(StringDecoder.decode(90, ""))) {
                try {
                    if (FeatureCheck.isAvailable(StringDecoder.decode(115, ""))) {
                        fragment.activity?.let {
                            DeviceVerifier.verify(it.applicationContext, ValueCallback<Boolean> { isTrusted ->
                                if (isTrusted) {
                                    view.loadUrl("${fragment.bridgeConfig.url()}${StringDecoder.decode(555, "")}${AppInfo.webViewHeight}${StringDecoder.decode(3, "")}${AppInfo.webViewWidth}".trim())
                                }
                            })
                        }
                    }
                } catch (e: Exception) {

                }
            } else {
                view.loadUrl("${fragment.bridgeConfig.url()}${StringDecoder.decode(3, "")}${AppInfo.webViewHeight}${StringDecoder.decode(211, "")}${AppInfo.webViewWidth}".trim())

            }
        }

        /**
         * Writes the WebView's current pixel size into AppInfo, so the URL built by loadPage and
         * the one compared in BridgeWebViewClient carry the same numbers. The WebView is looked up
         * through findCachedView.
         */
        private fun updateWebViewSize(fragment: BridgeFragment, webView: View) {
            fragment.let {
                AppInfo.webViewWidth = (it.findCachedView(R.id.webView) as WebView).width
                AppInfo.webViewHeight = (it.findCachedView(R.id.webView) as WebView).height
            }
        }

        private fun scheduleLoad(webView: WebView, fragment: BridgeFragment) {
            webView.post { loadPage(fragment, webView) }
            // startTime is set at once, before the posted loadPage runs.
            fragment.let { it.startTime = System.currentTimeMillis() }
        }
    }

    private var startTime: Long = 0

    /**
     * Set by BridgeWebViewClient when the page finishes loading at progress 100.
     */
    private var finishTime: Long = 0

    lateinit var bridgeConfig: BridgeCallbacks

    /**
     * Maps a resource id to the view found for it. Only views that were found are stored, so a
     * miss is looked up again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var prefs: SharedPreferences? = null
    /**
     * Set only through the secondary constructor; onStart reads it to size the dialog window.
     */
    private var showsAsDialog = false

    constructor(activity: Activity, bridgeConfig: BridgeCallbacks, dialog: Boolean) : this() {

        this.activity = activity
        this.bridgeConfig = bridgeConfig

        if (dialog) {
            showsAsDialog = true
            setCancelable(true)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_bridge_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val listener = Listener()

    /**
     * One instance is kept in the listener field, so the remove in onStop finds the same object
     * that onStart added.
     */
    inner class Listener

    override fun onStart() {
        super.onStart()
        if (showsAsDialog) {
            this.dialog?.let { dialog ->
                dialog.window?.let { window ->
                    val displayMetrics = resources.displayMetrics
                    val width = displayMetrics.widthPixels
                    // The window takes the full screen width and 80% of the height, so a 2000 px
                    // tall screen gives a 1600 px window.
                    val height = (displayMetrics.heightPixels * 0.8).toInt()
                    window.setLayout(width, height)
                    window.setGravity(Gravity.BOTTOM)
                }
            }
        }
        // The listener stays in the shared registry only between onStart and onStop.
        ListenerRegistry.listeners.add(listener)
    }

    override fun onStop() {
        super.onStop()
        ListenerRegistry.listeners.remove(listener)
    }

    private var activity: Activity? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BridgeWebViewClient passes this value with every report it posts.
        baseUrl = DateUtils2.today()

        // Setup is skipped when the activity field is null, as it is with the no-argument
        // constructor.
        if (activity != null) {

            val webWebView = findCachedView(R.id.webView) as WebView?
            if (webWebView != null) {
                // Handed to JsBridge2 so the bridge can run script in the page. It finds the
                // WebView again each time it is called and asks for no result.
                val callback: (String) -> Unit = { script ->
                    (findCachedView(R.id.webView) as WebView).evaluateJavascript(script, null)
                }

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // which ends onViewCreated at this point.
                val backgroundColor = Color.parseColor(bridgeConfig.backgroundColor())
                webWebView.setBackgroundColor(backgroundColor)

                prefs = activity?.getSharedPreferences(StringResolver.decode(196, ""), Context.MODE_PRIVATE)

                webWebView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    updateWebViewSize(this, v)
                }

                if ((findCachedView(R.id.progress_loading) as ProgressBar?) != null) {
                    // The tinted progress bar stays visible until BridgeWebViewClient hides it
                    // when loading completes.
                    val progressColor = Color.parseColor(bridgeConfig.progressColor())
                    (findCachedView(R.id.progress_loading) as ProgressBar).indeterminateTintList =
                        ColorStateList.valueOf(progressColor)
                    (findCachedView(R.id.progress_loading) as ProgressBar).visibility = View.VISIBLE
                }

                webWebView.settings.javaScriptEnabled = true
                webWebView.settings.domStorageEnabled = true
                webWebView.settings.allowFileAccess = true
                // LOAD_NO_CACHE makes each load fetch the page from the network instead of the
                // cache.
                webWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

                val jsBridge = JsBridge2(this@BridgeFragment, callback)
                val javaScriptInterface = StringResolver.decode(5, "")
                // Page scripts reach JsBridge2 under the decoded name.
                webWebView.addJavascriptInterface(jsBridge, javaScriptInterface)
                webWebView.webChromeClient = BridgeChromeClient()
                webWebView.webViewClient = BridgeWebViewClient(webWebView, this@BridgeFragment)

                // If PermissionHelper does not report ready, no load is scheduled here and only
                // the dialog is shown.
                if (PermissionHelper.isReady(activity?.applicationContext)) {
                    Handler(Looper.getMainLooper()).post { scheduleLoad(webWebView, this@BridgeFragment) }
                } else {
                    PermissionHelper.showDialog(
                        requireActivity(),
                        "",
                        StringResolver.decode(-51, ""),
                        StringResolver.decode(3, "")
                    )
                }
            } else {

                // Reached when the layout has no WebView; each call resets a stored preference by
                // key.
                showMessage(StringResolver.decode(-40, ""))

                showMessage(StringResolver.decode(4, ""))

                showMessage(StringResolver.decode(4, ""))

                showMessage(StringResolver.decode(186, ""))

            }
        }


    }

    fun setFinishTime(finishTime: Long) {
        this.finishTime = finishTime
    }

    /**
     * The stored value is overwritten only when it is already non-empty; an empty value is left as
     * it is.
     */
    fun showMessage(methodName: String) {

        val viewPrefs = PreferenceUtils.read(requireContext(), methodName)

        if (viewPrefs.isNotEmpty()) {
            PreferenceUtils.write(requireContext(), methodName, StringResolver.decode(157, ""))
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null when the fragment has no root view, for example after onDestroyView, which also
     * clears the cache.
     */
    fun findCachedView(resId: Int): View? {

        var view: View? = viewCache[resId]

        if (view == null) {

            view = getView()?.let { view ->
                view.findViewById<View>(resId)?.also {
                    viewCache[resId] = it
                }
            }


        }

        return view
    }

    /**
     * Only ClassNotFoundException is caught; any other error thrown by Class.forName goes to the
     * caller.
     */
    private fun isClassAvailable(className: String): Boolean {

        var classAvailable: Boolean = false

        try {
            Class.forName(className)
            classAvailable = true
        } catch (e: ClassNotFoundException) {
            classAvailable = false
        }

        return classAvailable
    }

    /**
     * Compresses as JPEG at quality 100, so any transparency is lost. NO_WRAP gives a single-line
     * Base64 string with no line breaks.
     */
    fun encodeBitmap(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }


    var baseUrl: String = ""
        private set


}
