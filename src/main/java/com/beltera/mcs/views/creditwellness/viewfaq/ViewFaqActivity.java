package com.beltera.mcs.views.creditwellness.viewfaq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.webview.WebViewFragment;

/**
 * The credit score FAQ page; its opt-out link asks through {@link FaqOptOutBridge} and, confirmed, leaves
 * the FAQ with an OK result.
 */
public class ViewFaqActivity extends BaseActivity implements WebViewFragment.PageListener {

    /** The name the FAQ page calls the opt-out bridge by. */
    static final String BRIDGE_NAME = "CreditScoreFaq";

    private WebViewFragment webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader(true, true, false, getString(R.string.app_view_faq_title_text));
        webViewFragment = new WebViewFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, webViewFragment).commit();
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        setContentLayout(inflater.inflate(R.layout.activity_display_web_page, null));
    }

    @Override
    public void onFragmentReady() {
        // The dialog's negative button is its "Yes": the user opts out.
        DcsCallbackAdapter optOut = new DcsCallbackAdapter() {
            @Override
            public void onStop() {
                setResult(RESULT_OK);
                finish();
            }
        };
        webViewFragment.loadPageWithInterface(resolveUrl(getString(R.string.app_view_faq_page)),
                new FaqOptOutBridge(this, optOut), BRIDGE_NAME);
    }

    @Override
    public void onPageStarted2(String url) {
        updateViewVisibility(View.GONE, View.VISIBLE, 0, null);
    }

    @Override
    public void onPageFinished2(String url) {
        updateViewVisibility(View.GONE, View.GONE, 0, null);
    }

    @Override
    public void onLoadError(String errorMessage) {
        showError(errorMessage, false);
    }
}
