/*
 * Shows one instant-card offer with its credit limit, APR and issuer logo, and lets the user
 * accept it, decline it, or open an info dialog. Accepting calls presenter.requestIssuance(true)
 * behind a loading view. Declining first shows a dialog, and its callback then calls
 * requestIssuance(false). The result returns through the public showCardInfo, which either
 * finishes the activity or passes control to CardIssuanceManager.onJourneyHidden. initViews sets
 * extraValue, through loadExtras, and acceptLayout, and both are read later by showPopup and the
 * private showCardInfo.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.singlecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.CardIssuanceDialogs;
import com.beltera.mcs.CardIssuancePresenter;
import com.beltera.mcs.CardLogoLoader;
import com.beltera.mcs.DcsCallbackAdapter;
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

public class UserAcceptanceSingleCardActivity extends DcsBaseActivity implements InstantCardInfoView, View.OnClickListener, ActionCallback {

    /**
     * Product details copied from DcsManager in loadExtras; onCreate renders them.
     */
    private ProductDetailsResponse.ResponseDataList cardInfo;

    private CardIssuancePresenter presenter;

    /**
     * String extra from the launching intent; initViews hands it to showPopup as the first
     * argument.
     */
    private String extraValue;

    /**
     * Offer container, switched to visible only when product details are present.
     */
    private LinearLayout acceptLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Does nothing when cardInfo or its product details are null.
        showCardInfo(cardInfo);
    }

    @Override
    public void showError(ErrorType type, String message) {

    }

    private void showCardInfo(ProductDetailsResponse.ResponseDataList instantCardInfo) {
        // Both null checks guard every dereference below, so missing data leaves the layout
        // untouched.
        if (instantCardInfo != null && instantCardInfo.getProductDetails() != null) {
            acceptLayout.setVisibility(View.VISIBLE);
            TextView creditView = findViewById(R.id.credit);
            TextView aprView = findViewById(R.id.apr);
            creditView.setText(instantCardInfo.getProductDetails().getCreditLimit());
            aprView.setText(instantCardInfo.getProductDetails().getApr());
            CardLogoLoader.loadBankLogo(this, (ImageView) findViewById(R.id.card_issuer_logo));
        }
    }

    /**
     * Presenter callback for the issuance request.
     */
    @Override
    public void showCardInfo(InstantCardInfoResponse.ResponseDataList instantCardInfo) {

        // A null state status skips both branches and only dismisses the loading view.
        if (instantCardInfo.getStateStatus() != null) {
            // Compared case-insensitively against a runtime-decoded value; a match closes this
            // screen.
            if (instantCardInfo.getStateStatus().equalsIgnoreCase(StringDecoder2.decodeString(5, "ACIALN"))) {
                finish();
            } else {
                CardIssuanceManager.getInstance().onJourneyHidden(this, this);
                // Returns early, so the loading view is not dismissed here.
                return;
            }
        }

        dismissDcsLoadingView();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        // The extra key is decoded at runtime instead of written as a literal.
        String key = StringDecoder2.decodeString(399, "|scwvzJb~lu\u007f");
        extraValue = intent.getStringExtra(key);
        cardInfo = DcsManager.getInstance().getProductDetails();
    }

    @Override
    public void onBackHandled() {

    }

    @Override
    public void initViews() {
        presenter = new CardIssuancePresenter(this, this);
        // The service name is decoded at runtime; the returned object is cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("-#:+02\u0018!','-9+=", 481));
        View contentView = inflater.inflate(R.layout.activity_issuance_single_card, null);
        // Must run before showPopup, which reads the extraValue this sets.
        loadExtras();
        setDcsContentView(contentView);
        showPopup(extraValue, DcsBaseActivity.DCS_DISCARD_POPUP.ENABLED);
        setHomeButtonEnabled(true);
        Button acceptButton = findViewById(R.id.buttonAccept);
        Button declineButton = findViewById(R.id.buttonDecline);
        TextView learnMoreView = findViewById(R.id.learn_more);
        // Bound here because the private showCardInfo writes its visibility.
        acceptLayout = findViewById(R.id.layout_accept);

        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        learnMoreView.setOnClickListener(this);
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    public void showDeclineDialog() {
        // Only the adapter's onStop hook does work; onStart and onReset are empty.
        showDialog(new DcsCallbackAdapter() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                showDcsLoadingView(UserAcceptanceSingleCardActivity.this);
                // false marks a decline, mirroring the accept path that passes true.
                presenter.requestIssuance(false);
            }

            @Override
            public void onReset() {

            }
        }, getString(R.string.dcs_instant_issuance_decline_popup_title), getString(R.string.dcs_instant_issuance_decline_single_card_popup_msg), null, getString(R.string.dcs_decline_text), getString(R.string.app_global_cancel_text));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id across the three views registered in initViews.
        if (v.getId() == R.id.buttonAccept) {
            showDcsLoadingView(this);
            presenter.requestIssuance(true);
        } else if (v.getId() == R.id.buttonDecline) {
            showDeclineDialog();
        } else if (v.getId() == R.id.learn_more) {
            CardIssuanceDialogs.showInstantIssuanceInfo(UserAcceptanceSingleCardActivity.this);
        }
    }

    /**
     * ActionCallback hook, forwarded unchanged to the base class's handleAction.
     */
    @Override
    public void onAction() {
        handleAction();
    }
}
