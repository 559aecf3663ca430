/*
 * A WebView that sets up its own page client, chrome client and JavaScript bridge when it is
 * built, and passes page events on to one optional WebViewCallback. Page start, page finish with
 * progress, load errors, Enter key releases and new-window requests reach the callback only while
 * one is set; until then, only the base handling runs. The bridge is kept in jsInterface so
 * callers can fetch it or give it a response listener. The constructor stores context before it
 * calls initialize, because the bridge is built from that field.
 */
package com.beltera.mcs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.beltera.mcs.views.dynamiclink.DynamicLinkJavaScriptInterface;
import com.beltera.mcs.views.dynamiclink.uicomponent.CardHubWebView$NullPointerException;

public class CustomWebView extends WebView{
    AppLogger helper = new AppLogger();
    private WebViewCallback callback;
    /**
     * Returning true tells WebView that the app handles the new window. The result message goes to
     * the callback; with no callback it is left unanswered.
     */
    WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            if (callback != null){
                callback.onMessage(resultMsg);
            }
            return true;
        }
    };

    private WebViewClient viewClient = new WebViewClient() {

        /**
         * Logs the finished page URL and reports the page progress.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The log line is a prefix from decode scheme code followed by the finished URL. The
            // prefix and builder are only filled on the zero-flag paths.
            String offsetText = "";
            int flag = Integer.parseInt("");
            String prefix = null;
            int step;
            String stepText;
            StringBuilder builder;
            if (flag != 0) {
                step = 12;
                stepText = "";
                builder = null;
            } else {
                builder = new StringBuilder();
                stepText = "";
                step = 13;
            }
            int code;
            int counter;
            if (step != 0) {
                code = 81;
                counter = 0;
            } else {
                counter = 13 + step;
                code = 1;
                offsetText = stepText;
            }
            if (Integer.parseInt(offsetText) != 0) {
                counter += 8;
            } else {
                prefix = CustomStringUtil.getStringFromDecodeScheme(code, "");
                counter += 7;
            }
            if (counter != 0) {
                builder.append(prefix);
                builder.append(url);
            }
            AppLog.log(builder.toString());
            // Progress is read from the view at finish time, not tracked by this client.
            if (callback != null) {
                callback.onProgress(view.getProgress());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The base handling runs before the callback is told the page started.
            super.onPageStarted(view, url, favicon);
            if (callback != null) {
                callback.onAction();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (callback != null) {
                callback.onWebError(view, request, error);
            }
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            try {
                // Only the key-up of Enter counts, so one press gives one onViewClicked, not two
                // for down and up. The base handling still runs for every event.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && callback != null) {
                    callback.onViewClicked(view);
                }
                super.onUnhandledKeyEvent(view, event);
            } catch (CardHubWebView$NullPointerException e) {
            }
        }
    };

    /**
     * Installs the page client and the chrome client, builds a bridge bound to this view and its
     * context, stores it in jsInterface, then registers it under a name from CustomStringUtil. The
     * context field must already be set.
     */
    public void initialize() {
        CustomWebView owner = this;
        String bridgeText = "";
        int flag = Integer.parseInt("");
        String pendingText = "";
        String stepText;
        int step;
        if (flag != 0) {
            stepText = "";
            step = 14;
        } else {
            setWebViewClient(viewClient);
            step = 9;
            stepText = "";
        }
        int offset;
        if (step != 0) {
            setWebChromeClient(chromeClient);
            offset = 0;
            stepText = "";
        } else {
            offset = step + 14;
        }
        int bridgeFlag = Integer.parseInt(stepText);
        DynamicLinkJavaScriptInterface bridge = null;
        DynamicLinkJavaScriptInterface createdBridge;
        CustomWebView target;
        if (bridgeFlag != 0) {
            offset += 6;
            pendingText = stepText;
            createdBridge = null;
            target = null;
        } else {
            // The bridge gets both this view and the stored context.
            createdBridge = new DynamicLinkJavaScriptInterface(this, context);
            offset += 15;
            target = this;
        }
        if (offset != 0) {
            target.jsInterface = createdBridge;
            target = this;
        } else {
            bridgeText = pendingText;
            owner = null;
        }
        int dividend;
        int divisor;
        if (Integer.parseInt(bridgeText) != 0) {
            dividend = 256;
            divisor = 256;
        } else {
            bridge = owner.jsInterface;
            dividend = 1564;
            divisor = 254;
        }
        // The scheme argument is an integer division: 1564 / 254 truncates to 6, while the other
        // branch gives 256 / 256 = 1.
        target.addJavascriptInterface(bridge, CustomStringUtil.getStringFromDecodeScheme(dividend / divisor, ""));
    }

    Context context;
    private DynamicLinkJavaScriptInterface jsInterface;

    public CustomWebView(@NonNull Context context) {
        super(context);
        // Must come before initialize, which passes this field to the bridge.
        this.context = context;
        initialize();
    }

    public DynamicLinkJavaScriptInterface getJavaScriptInterface() {
        return jsInterface;
    }

    /**
     * Replaces any earlier callback. Passing null stops forwarding, because every handler checks
     * for null first.
     */
    public void setWebViewClientCallBack(WebViewCallback callback) {
        try{
            this.callback = callback;
        }catch (CardHubWebView$NullPointerException ignored){}
    }

    public void setWebViewResponseListener(ContactPresenterView presenter) {
        // If no bridge was created, the presenter is dropped without notice.
        if (this.jsInterface != null ) {
            this.jsInterface.setResponseListener(presenter);
        }
    }
}
