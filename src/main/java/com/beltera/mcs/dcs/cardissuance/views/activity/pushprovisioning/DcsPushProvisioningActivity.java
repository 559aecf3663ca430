package com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.AddToGooglePayFragment;
import com.beltera.mcs.PushProvisioningPresenter;
import com.beltera.mcs.R;
import com.beltera.mcs.SelectDigitalWalletFragment;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.ViewCallback;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.views.InAppPushProvisioningActivity;

import java.util.List;

/**
 * Offers to add the new card to a digital wallet. Choosing Google Pay fetches the card's reference
 * id and hands it to the SDK's Google Pay provisioning screen; afterwards, or without a wallet,
 * the journey moves on.
 */
public class DcsPushProvisioningActivity extends DcsBaseActivity implements ViewCallback, View.OnClickListener, ActionCallback {

    private static final int REQUEST_GOOGLE_PAY = 101;

    private PushProvisioningPresenter presenter;
    private String cardId;
    private SelectDigitalWalletFragment walletFragment;

    @Override
    public void initView() {
        presenter = new PushProvisioningPresenter(this, this);
        setContentLayout(getLayoutInflater().inflate(R.layout.dcs_activity_push_provisioning, null));
        setToolbarTitle(getString(R.string.dcs_select_digital_wallet_screen_title), DCS_DISCARD_POPUP.ENABLED);
        findViewById(R.id.button_not_now).setOnClickListener(this);

        List<Integer> cardIds = (List<Integer>) getIntent().getSerializableExtra(StringDecoder.decode(4, ""));
        if (cardIds != null && !cardIds.isEmpty()) {
            cardId = String.valueOf(cardIds.get(0));
        }
        walletFragment = SelectDigitalWalletFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.push_provisioning_container, walletFragment).commitNow();
    }

    /**
     * The wallet choice has its views once the screen has started: Google Pay is offered.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        walletFragment.setSamsungPayVisibility(View.GONE);
        findViewById(R.id.layoutGooglePay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutGooglePay && cardId != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.push_provisioning_container, AddToGooglePayFragment.create()).commitNow();
            presenter.fetchCardReferenceId(cardId);
        } else {
            onDismiss();
        }
    }

    /**
     * The card reference id arrived (null when there is none): Google Pay provisions the card.
     */
    @Override
    public void onMessage2(String cardReferenceId) {
        if (cardReferenceId == null) {
            onDismiss();
            return;
        }
        Intent intent = new Intent(this, InAppPushProvisioningActivity.class);
        intent.putExtra(StringDecoder2.decodeString(161, ""), cardReferenceId);
        startActivityForResult(intent, REQUEST_GOOGLE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_PAY) {
            onDismiss();
        }
    }

    /**
     * Done with the wallets: the journey moves on.
     */
    @Override
    public void onDismiss() {
        showDcsLoadingView(this);
        CardIssuanceManager.getInstance().onJourneyHidden(this, this);
    }

    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
