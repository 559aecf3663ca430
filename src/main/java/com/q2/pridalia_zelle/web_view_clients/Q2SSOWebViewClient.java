package com.q2.pridalia_zelle.web_view_clients;

import android.app.Activity;
import android.webkit.WebViewClient;

/** Keeps the single-sign-on page's navigation inside its WebView. */
public class Q2SSOWebViewClient extends WebViewClient {

    private final Activity activity;

    public Q2SSOWebViewClient(Activity activity) {
        this.activity = activity;
    }
}
