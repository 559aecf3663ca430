/*
 * Requests one agreement by the terms id in the intent, with a loading view shown, and renders the
 * HTML that the presenter hands to showTitle in a WebView. The toolbar title comes from another
 * intent extra. The presenter lives only as a local of initView. The signature list callbacks do
 * nothing on this screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.webkit.WebView;

import com.beltera.mcs.CardSignatureView;
import com.beltera.mcs.R;
import com.beltera.mcs.SignaturePresenter;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

import java.util.ArrayList;

/**
 * Shows the full text of one agreement of the signature screen, loaded by its terms id.
 */
public class SignatureAgreementDetailsActivity extends DcsBaseActivity implements CardSignatureView {

    private WebView agreementView;

    @Override
    public void initView() {
        SignaturePresenter presenter = new SignaturePresenter(this, this);
        setContentLayout(getLayoutInflater().inflate(R.layout.dcs_activity_signature_agreement_details, null));
        setUpToolbar(true, false, getIntent().getStringExtra(StringDecoder2.decodeString(120, "")), null, null);
        agreementView = findViewById(R.id.agreement_details_webview);
        showDcsLoadingView(this);
        // A missing id extra defaults to 0, which is sent to the presenter as is.
        presenter.requestTerms(getIntent().getIntExtra(StringDecoder2.decodeString(6, ""), 0));
    }

    /**
     * @param title the agreement as HTML
     */
    @Override
    public void showTitle(String title) {
        // A null base URL makes the WebView use about:blank as the base, and the text is read as
        // UTF-8 HTML.
        agreementView.loadDataWithBaseURL(null, title, "text/html", "UTF-8", null);
    }

    @Override
    public void showSignatures(String s1, String s2, ArrayList<SignatureItem> items) {
    }

    @Override
    public void clearSignatures() {
    }
}
