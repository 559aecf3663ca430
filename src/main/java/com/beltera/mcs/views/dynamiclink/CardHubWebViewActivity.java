package com.beltera.mcs.views.dynamiclink;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.beltera.mcs.CustomWebView;
import com.beltera.mcs.DynamicLinkListener;
import com.beltera.mcs.NetworkClient;
import com.beltera.mcs.views.BaseActivity;

/**
 * The page of a web link: the links' web view ({@link NetworkClient#getWebView()}) loaded with the
 * current link through {@link DynamicLinkLoader}. The page's JavaScript bridge may open further links
 * here ({@link #onLinkClicked}); leaving the page runs the link's post action
 * ({@link DynamicLinkController#handleLink}), which tells the page when it is done ({@link #onLinkMessage}).
 */
public class CardHubWebViewActivity extends BaseActivity implements DynamicLinkListener, DynamicLinkLoader.LoadCallback {

    protected WebView webView;

    @Override
    public void initViews() {
        NetworkClient.getInstance().init(this);
        webView = NetworkClient.getInstance().getWebView();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        setContentLayout(webView);
        DynamicLinkController.getInstance().setJavaScriptHost(this);
        DynamicLink link = DynamicLinkController.getInstance().getDynamicLink();
        if (link != null) {
            DynamicLinkLoader.getInstance().load(this, link, this);
        }
    }

    @Override
    public void onLinkClicked(DynamicLink dynamicLink) {
        DynamicLinkController.getInstance().setLinkData(dynamicLink, this);
        DynamicLinkLoader.getInstance().load(this, dynamicLink, this);
    }

    /** The link's actions are over: the page closes. */
    public void onLinkMessage(String message) {
        finish();
    }

    @Override
    public void onBackPressed() {
        DynamicLinkController.getInstance().handleLink(this,
                ((CustomWebView) webView).getJavaScriptInterface().presenter, null, null, true);
    }

    @Override
    public void finish2() {
        finish();
    }

    @Override
    public void showError(String message) {
        showError(message, false);
    }

    @Override
    public void setLoading(boolean loading) {
        showProgress(loading);
    }
}
