/*
 * Offers issuance of a card in digital and physical form and lets the user accept or decline it.
 * initView creates the presenter, takes the toolbar title from an intent extra and the product
 * details from the DcsManager singleton, then wires the buttons and loads the bank logo into both
 * logo views. Accept requests issuance with true right away behind a loading view. Decline goes
 * through a confirm dialog whose onStop makes the same request with false. The presenter reports
 * back through InstantCardInfoView, and showCardInfo either finishes the activity or hands the
 * flow to CardIssuanceManager, depending on the returned state status.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.CardIssuanceDialogs;
import com.beltera.mcs.CardLogoLoader;
import com.beltera.mcs.CardIssuancePresenter;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.InstantCardInfoView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

public class UserAcceptanceDualCardActivity extends DcsBaseActivity implements InstantCardInfoView, View.OnClickListener, ActionCallback {

    private TextView creditLimitView, aprView;
    private ScrollView scrollView;
    private LinearLayout acceptLayout;
    private CardIssuancePresenter presenter;
    /**
     * Text from the intent extra, used as the toolbar title.
     */
    private String contentHtml;
    /**
     * Filled from DcsManager in loadIntentData rather than from the intent.
     */
    private ProductDetailsResponse.ResponseDataList productDetailsData;

    @Override
    public void onNoData() {

    }


    @Override
    public void showCardInfo(InstantCardInfoResponse.ResponseDataList cardInfo) {
        // A null status skips both branches and only dismisses the loading view.
        if (cardInfo.getStateStatus() != null) {
            // The comparison ignores case. Any status other than the decoded constant keeps the
            // journey going through the manager.
            if (!cardInfo.getStateStatus().equalsIgnoreCase(StringDecoder.decodeString("", 55*17))) {
                showDcsLoadingView(this);
                CardIssuanceManager.getInstance().onJourneyHidden(this, this);
                // Returning here keeps the loading view on screen while the manager takes over.
                return;
            } else {
                // On a match the activity finishes, and execution still reaches the
                // dismissDcsLoadingView call below.
                finish();
            }
        }
        dismissDcsLoadingView();
    }


    @Override
    public void showError(ErrorType errorCode, String message) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Renders from the value productDetailsData holds once super.onCreate returns.
            // showProductDetails does nothing when that value or its product details are null.
            showProductDetails(productDetailsData);
        } catch (UserAcceptanceDualCardActivity$ParseException parseException) {
        }
    }


    private void showProductDetails(ProductDetailsResponse.ResponseDataList productDetailsData) {
        // Without details, the scroll and accept views keep the visibility set by the layout.
        if (productDetailsData != null && productDetailsData.getProductDetails() != null) {
            creditLimitView.setText(productDetailsData.getProductDetails().getCreditLimit());
            aprView.setText(productDetailsData.getProductDetails().getApr());
            scrollView.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initView() {
        presenter = new CardIssuancePresenter(this, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(42, ""));
        View contentView = inflater.inflate(R.layout.activity_issuance_dual_card, null);

        // Must run before setToolbarTitle, because the title comes from contentHtml.
        loadIntentData();
        setContentLayout(contentView);
        setToolbarTitle(contentHtml, DCS_DISCARD_POPUP.SHOW);
        setNavigationEnabled(true);


        // Views are looked up only after setContentLayout has received the inflated layout.
        Button acceptButton = findViewById(R.id.buttonAccept);
        Button declineButton = findViewById(R.id.buttonDecline);
        TextView learnMoreView = findViewById(R.id.learn_more);
        creditLimitView = findViewById(R.id.credit);
        aprView = findViewById(R.id.apr);
        scrollView = findViewById(R.id.inssuance_description_view);
        ImageView digitalCardIssuerLogo = this.findViewById(R.id.card_issuer_logo_digital);
        ImageView physicalCardIssuerLogo = this.findViewById(R.id.card_issuer_logo_physical);
        acceptLayout = findViewById(R.id.layout_accept);

        CardLogoLoader.loadBankLogo(this, digitalCardIssuerLogo);
        CardLogoLoader.loadBankLogo(this, physicalCardIssuerLogo);

        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        learnMoreView.setOnClickListener(this);
    }


    @Override
    public void setLoading(boolean isLoading) {

    }


    private void loadIntentData() {
        Intent intent = getIntent();
        String key = StringDecoder.decodeString("", 438/80);
        // getStringExtra returns null when the key is absent, and that null is then passed on as
        // the title.
        contentHtml = intent.getStringExtra(key);
        productDetailsData = DcsManager.getInstance().getProductDetails();
    }


    /**
     * Of the three callbacks, only onStop acts. It shows the loading view and requests issuance
     * with false, mirroring the accept path, which uses true.
     */
    public void showDeclineDialog() {
        try {
            showConfirmDialog(new DialogCallback() {
                @Override
                public void onReset() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {
                    showDcsLoadingView(UserAcceptanceDualCardActivity.this);
                    presenter.requestIssuance(false);
                }
            }, getString(R.string.dcs_instant_issuance_decline_popup_title), getString(R.string.dcs_instant_issuance_decline_dual_card_popup_msg)
                    , null, getString(R.string.dcs_decline_text), getString(R.string.app_global_cancel_text));
        } catch (UserAcceptanceDualCardActivity$ParseException parseException) {
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.buttonAccept) {
                showDcsLoadingView(UserAcceptanceDualCardActivity.this);
                presenter.requestIssuance(true);
            } else if (v.getId() == R.id.buttonDecline) {
                showDeclineDialog();
            } else if (v.getId() == R.id.learn_more) {
                // Learn more only opens an info dialog. It shows no loading view and makes no
                // presenter call.
                CardIssuanceDialogs.showInstantIssuanceInfo(this);
            }
        } catch (UserAcceptanceDualCardActivity$ParseException parseException) {
        }
    }

    /**
     * This is the ActionCallback given to onJourneyHidden in showCardInfo. It closes the progress
     * dialog once that flow calls back.
     */
    @Override
    public void onAction() {
        dismissProgressDialog();
    }
}
