package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance;

import android.view.View;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

/**
 * After the instant issuance: the plastic card of the new product follows by mail; continuing
 * moves the journey to its next step.
 */
public class GetPlasticCardActivity extends DcsBaseActivity implements View.OnClickListener, ActionCallback {

    @Override
    public void initView() {
        setContentLayout(getLayoutInflater().inflate(R.layout.dcs_activity_get_plastic_card, null));
        setUpToolbar(true, false, getString(R.string.dcs_get_plastic_card_title), null, null);
        findViewById(R.id.continue_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showDcsLoadingView(this);
        CardIssuanceManager.getInstance().onJourneyHidden(this, this);
    }

    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
