/*
 * Opens the payments SDK activity from an intent whose extra carries the page settings as a JSON
 * string nested inside two "data" objects. It then checks the URL the web view loaded and the
 * bridge's answer to a permission check. The bridge registered under the empty name is called
 * directly, as the page would call it, and its answer is read from the last script the web view
 * ran.
 */
package com.q2.app.modules.pridalia_zelle_sdk

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.bridge.JsBridge2
import com.pridalia.dps.mobile.sdk.R
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The payments web SDK: the activity opens the bridge view on the host's page and the bridge answers the page. */
@RunWith(RobolectricTestRunner::class)
class PridaliaZelleSDKActivityTest {

    @Test
    fun bridgeLoadsTheHostsPageAndAnswersAPermissionCheck() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = JSONObject().put("URL", "https://payments.example/close?").put("instID", "inst-1")
            .put("product", "Payments").put("token", "token-1")
        val extra = JSONObject().put("data", JSONObject().put("data", page.toString())).toString()
        val intent = Intent(app, PridaliaZelleSDKActivity::class.java).putExtra("com.q2.pridalia_zelle_sdk.data", extra)

        val activity = Robolectric.buildActivity(PridaliaZelleSDKActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = shadowOf(activity.findViewById<WebView>(R.id.webView))
        assertTrue(webView.lastLoadedUrl.startsWith("https://payments.example/close"))
        // The page URL ends in "?", and the loaded URL is expected to keep the address but drop
        // the question mark.
        assertFalse(webView.lastLoadedUrl.contains("?"))

        (webView.getJavascriptInterface("") as JsBridge2).checkPermissions()
        // The bridge's answer reaches the web view only after the main looper has run for two
        // seconds. Only CAMERA was granted, so it reads true and READ_CONTACTS reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val status = JSONObject(webView.lastEvaluatedJavascript)
        assertTrue(status.getBoolean(Manifest.permission.CAMERA))
        assertFalse(status.getBoolean(Manifest.permission.READ_CONTACTS))
    }
}
