package com.beltera.mcs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page of settings shown inside a form: one web view per kind of settings, loaded with the page of
 * a tenant and kept until another tenant's page is asked for ({@link #reset()}).
 */
public abstract class BaseSettings {

    /** The name of these settings; the web view is tagged with it. */
    protected String settingsName;

    private String tenant;
    private WebView webView;

    public String getTenant() {
        return tenant;
    }

    /** Drops the web view and its tenant. */
    public void reset() {
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        tenant = null;
    }

    /** The web view showing the tenant's page (the tenant is the page's address). */
    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWebView(Activity activity, String tenant, boolean enableDebug) {
        if (webView == null) {
            WebView.setWebContentsDebuggingEnabled(enableDebug);
            webView = new WebView(activity);
            webView.setTag(settingsName);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(tenant);
            this.tenant = tenant;
        }
        return webView;
    }
}
