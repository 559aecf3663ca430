/*
 * Callback contract for a web view's host: an action trigger, load progress, messages, view
 * clicks, and resource errors with the failing request.
 */
package com.beltera.mcs;

import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface WebViewCallback {

	void onAction();

	void onProgress(int progress);

	void onMessage(Message msg);

	void onViewClicked(View view);

	void onWebError(WebView view, WebResourceRequest request, WebResourceError error);
}
