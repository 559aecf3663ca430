/*
 * Watches page loads and navigation for BridgeFragment's WebView. When a page finishes, it hides
 * the progress bar, records the finish time and posts a report on whether the loaded URL matches
 * the one built from bridgeConfig and the AppInfo size. Navigation to the same scheme, host and
 * port as bridgeConfig.url() stays in the WebView. Any other target is handed to an external app.
 */
package com.pridalia.dps.mobile.sdk.bridge.controller

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.pridalia.dps.mobile.sdk.R

import com.beltera.mcs.StringDecoder

import app.util.AppInfo
import app.util.ReportSender

class BridgeWebViewClient(private val webView: WebView, private val bridgeFragment: BridgeFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {

        super.onPageFinished(view, url)

        view?.let { webView ->

            if (webView.progress == 100) {
                bridgeFragment.let { bf ->

                    (bf.findCachedView(R.id.progress_loading) as ProgressBar?)?.let {
                        (bf.findCachedView(R.id.progress_loading) as ProgressBar).visibility = View.GONE
                        webView.setBackgroundColor(Color.parseColor(StringDecoder.decode(111, "")))

                        bf.setFinishTime(System.currentTimeMillis())
                    }
                }
            }
        }

        view?.url?.let { url ->
            bridgeFragment.let { bf ->
                val expectedUrl =
                    "${bf.bridgeConfig.url()}${StringDecoder.decode(29, "")}${AppInfo.webViewHeight}${StringDecoder.decode(-15, "")}${AppInfo.webViewWidth}".trim()
                // Any difference, including a size change in AppInfo after the load started, sends
                // the report with the first set of decoded values and false as its first flag.
                if (expectedUrl != url) {
                    ReportSender.postReport(
                        BridgeFragment.activityOf(bf)?.applicationContext, bf.baseUrl,
                        StringDecoder.decode(-68, ""), false, true,
                        StringDecoder.decode(6, ""), true
                    )
                } else {
                    ReportSender.postReport(
                        BridgeFragment.activityOf(bf)?.applicationContext, bf.baseUrl,
                        StringDecoder.decode(3, ""), true, true,
                        StringDecoder.decode(5, ""), true
                    )
                }
            }
        }



    }


    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }


    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // With no request or URL, returning true cancels the navigation.
        val target = request?.url ?: return true

        if (isBridgeOrigin(target)) {
            webView.post {
                loadRequestUrl(request, webView)
            }
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, target)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no app can handle the target, the exception is swallowed and the current page
                // stays.
                webView.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

        // Always true, so the WebView never follows a link on its own. Same-origin links are
        // loaded again through loadRequestUrl.
        return true
    }

    private fun isBridgeOrigin(target: Uri): Boolean {
        val base = Uri.parse(bridgeFragment.bridgeConfig.url().toString().trim())
        val baseHost = base.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
            baseHost.equals(target.host, ignoreCase = true) &&
            target.port == base.port
    }

    companion object {
        private fun loadRequestUrl(request: WebResourceRequest?, webView: WebView) {
            request?.let {
                val url = it.url.toString()
                // The URL is trimmed before loading, in the same way the URLs built in
                // BridgeFragment are.
                webView.loadUrl(url.trim())
            }
        }
    }
}
