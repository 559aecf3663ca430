/*
 * Opens the funding account list screen in response to navigation events, acting only on the
 * manage-funding-account type and ignoring every other type. The card reference id from the state
 * model goes to the new screen as an intent extra, and the shared payment profile model is updated
 * before the screen starts.
 */
package com.beltera.mcs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;

/**
 * Handles navigation to the funding account list.
 */
public class ManageFundingAccountHandler implements ItemClickListener {
    private BaseActivity activity;
    private StateModel state;

    public ManageFundingAccountHandler(BaseActivity activity, StateModel state) {
        this.activity = activity;
        this.state = state;
    }

    @Override public void onNavigation(View view, final NavigationType type, final Bundle bundle) {

        if (type == NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT) {
            openFundingAccountList();
        }
    }

    /**
     * Opens a screen which displays list of accounts associated with card.
     */
    private void openFundingAccountList() {
        Intent intent = new Intent(activity, PaymentFundingAccountListActivity.class);

        // Without a state or a card reference id no screen is started, so the navigation does
        // nothing.
        if (state != null && state.getCardReferenceId() != null) {
            intent.putExtra(StringDecoder.decodeString("", 3), state.getCardReferenceId());
            // The shared payment profile singleton is updated before startActivity launches the
            // list screen.
            PaymentProfileModel.getInstance().isNavigateToPaymentPay(StringDecoder.decodeString("", 15));
            activity.startActivity(intent);
        }
    }
}
