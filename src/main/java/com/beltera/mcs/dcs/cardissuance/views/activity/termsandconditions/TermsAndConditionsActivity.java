/*
 * Shows the terms and conditions for cards named in the launching intent and records whether the
 * user accepts them. initView creates the presenter, installs the layout, wires the views and
 * reads the card id list, then asks the presenter for the terms of the first card while a progress
 * dialog is shown. The presenter answers through MessageView: showMessage renders the returned
 * markup in the web view, and hideMessage hands the flow to the card issuance manager. Accept
 * sends 1 to the presenter at once, while decline first asks the user to confirm.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.MessageView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TermsPresenter;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.AutoResizeTextView;

import java.util.ArrayList;

public class TermsAndConditionsActivity extends DcsBaseActivity implements MessageView, View.OnClickListener, ActionCallback {

    private WebView webView;
    private Button acceptButton, declineButton;
    private TermsPresenter termsPresenter;
    /**
     * Card ids from the intent extra. Only the first entry's terms are requested, and the field
     * stays null when there is no intent.
     */
    private ArrayList<Integer> cardIds;

    @Override
    public void initView() {
        termsPresenter = new TermsPresenter(this, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(164, ""));
        View contentView = inflater.inflate(R.layout.activity_terms_conditions, null);
        setContentLayout(contentView);
        setToolbarTitle(getString(R.string.tnc_page_title), DCS_DISCARD_POPUP.SHOW);
        setNavigationEnabled(true);

        // Order matters here: views must exist before showMessage writes into webView, and cardIds
        // must be read before loadFirstCardTerms checks it.
        initFormViews();
        readIntentExtras();
        loadFirstCardTerms();
    }


    private void loadFirstCardTerms() {
        // A null or empty list shows an error alert instead, and no progress dialog is opened in
        // that case.
        if (cardIds != null && !cardIds.isEmpty()) {
            showProgressDialog(this);
            termsPresenter.loadTerms(cardIds.get(0));
        } else {
            OnDotDialogUtils.showAlertDialog((Context) this, getString(R.string.dcs_error_dialog_title),
                    getString(R.string.dcs_content_list_is_empty));
        }
    }


    private void readIntentExtras() {
        if (getIntent() != null) {
            // Unchecked cast. A missing extra gives null, which loadFirstCardTerms treats the same
            // as an empty list.
            cardIds = (ArrayList<Integer>) getIntent().getSerializableExtra(StringDecoder2.decodeString(15*9, ""));
        }
    }


    private void initFormViews() {
        webView = findViewById(R.id.terms_conditions_webview);
        acceptButton = this.findViewById(R.id.button_terms_conditions_accept);
        declineButton = this.findViewById(R.id.button_terms_conditions_decline);
        ImageView imageBack = this.findViewById(R.id.imageBack);
        AutoResizeTextView textViewBack = findViewById(R.id.txtBack);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on so that scripts in the terms markup loaded by showMessage can
        // run.
        webSettings.setJavaScriptEnabled(true);

        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);

        imageBack.setOnClickListener(this);
        textViewBack.setOnClickListener(this);
        // Both back views share one click path, but only the image is excluded from accessibility
        // services.
        imageBack.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }


    /**
     * isAccepted is an int flag, and onClick passes 1 for accept. The progress dialog opens before
     * the presenter call starts.
     */
    private void submitChoice(int isAccepted) {
        try {
            showProgressDialog(this);
            termsPresenter.updateTerms(isAccepted);
        } catch (TermsAndConditionsActivity$IOException iOException) {
        }
    }


    @Override
    public void showMessage(String message) {
        if (message != null) {
            // The base URL is null, and a null message is ignored, so the web view keeps whatever
            // it showed before.
            webView.loadDataWithBaseURL(null, message, StringDecoder.decodeString("", 15), StringDecoder.decodeString("", -22), null);
        }
    }


    @Override
    public void hideMessage() {
        try {
            CardIssuanceManager.getInstance().onJourneyHidden(this, this);
        } catch (TermsAndConditionsActivity$IOException iOException) {
        }
    }


    @Override
    public void onClick(View view) {
        // The two buttons are matched by reference to the stored fields, while the back views are
        // matched by id.
        if (view == acceptButton) {
            submitChoice(1);
        } else if (view == declineButton) {
            showDeclineConfirmation(this);
        } else if (view.getId() == R.id.txtBack
                || view.getId() == R.id.imageBack) {
            onBackPressed();
        }
    }

    /**
     * This activity is passed as the ActionCallback to onJourneyHidden, so that flow can end here
     * by removing the loading view.
     */
    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
