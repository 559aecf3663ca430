/*
 * Shows a web page inside a WebViewFragment and reacts to its load events. createIntent packs two
 * URLs as extras, and onCreate reads them back, passes the first to the header setup and then adds
 * the fragment. The fragment reports to this activity through PageListener. Once its view exists,
 * onFragmentReady loads the second URL, and the page start, finish and error callbacks update view
 * visibility, focus and the error display. On resume, focus moves to the content after a delay
 * when accessibility is on.
 */
package com.beltera.mcs.views.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

public class DisplayWebPageActivity extends  BaseActivity implements WebViewFragment.PageListener {
    @Nullable
    private String pendingUrl;
    @Nullable
    private String url;

    private WebViewFragment webViewFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are optional; with no bundle, both url and pendingUrl stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(StringDecoder2.decodeString(-11, ""))) {
                url = bundle.getString(StringDecoder2.decodeString(153, ""));
            }
            if (bundle.containsKey(StringDecoder2.decodeString(75, ""))) {
                pendingUrl = bundle.getString(StringDecoder2.decodeString(3, ""));

            }
        }

        // url goes only to the header setup; the page the WebView actually loads is pendingUrl, in
        // onFragmentReady.
        openUrl(url);
        addWebViewFragment();
    }

    private void addWebViewFragment() {
        // The field is assigned before the transaction is committed, so it is already set when the
        // fragment calls back onFragmentReady.
        webViewFragment = new WebViewFragment();


        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, webViewFragment).commit();
    }

    private void openUrl(String openUrl) {
        try {
            setupHeader(true, true, false, openUrl);
        } catch (DisplayWebPageActivity$ParseException parseException) {
        }
    }

    /**
     * Builds the intent that onCreate reads, storing the two values as separate string extras.
     */
    public static Intent createIntent(Context context, String url, String pendingUrl) {
        Intent intent = null;
        try {
            intent = new Intent(context, DisplayWebPageActivity.class);
            intent.putExtra(StringDecoder.decodeString("", 193), url);
            intent.putExtra(StringDecoder.decodeString("", 5), pendingUrl);
        } catch (DisplayWebPageActivity$ParseException parseException) {
            intent = null;
        }
        return intent;
    }


    @Override
    public void onLoadError(String errorMessage) {
        try {
            showError(errorMessage, false);
        } catch (DisplayWebPageActivity$ParseException parseException) {
        }
    }

    @Override
    public void onPageFinished2(String url) {
        updateViewVisibility(8, 8, 0, null);

        this.focusView.requestFocus();
    }

    @Override
    public void onPageStarted2(String url) {
        try {
            updateViewVisibility(8, 0, 0, null);
        } catch (DisplayWebPageActivity$ParseException parseException) {
        }
    }

    @Override
    public void onFragmentReady() {
        try {
            webViewFragment.loadPage(pendingUrl);
        } catch (DisplayWebPageActivity$ParseException parseException) {
        }
    }

    @Override
    public void onPreLayout() {
    }

    @Override
    public void initViews() {
        inflateLayout();
        logger.log(StringDecoder2.decodeString(3, ""), "");

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs focusContent on the main thread 2000 ms after resume.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::focusContent, 2000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPostResume();
        logger.log(StringDecoder.decodeString("", 69), "");
    }

    private void focusContent() {
        // Only when accessibility services are on does focus move to focusView, which then sends
        // an accessibility event so assistive tools land on the content.
        if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            focusView.requestFocus();
            focusView.sendAccessibilityEvent(8);
        }
    }

    private void inflateLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", 6));

        // If the inflater service is unavailable, no content layout is set.
        if (layoutInflater != null) {
            setContentLayout(layoutInflater.inflate(R.layout.activity_display_web_page, null));
        }

    }
}
