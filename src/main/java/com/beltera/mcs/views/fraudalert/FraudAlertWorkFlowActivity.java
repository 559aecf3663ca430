/*
 * Starts the fraud alert dynamic workflow as soon as the activity is created, then only reacts to
 * its callbacks. startFraudAlertFlow stops any running RequestManager, builds a
 * DynamicWorkflowConfig from intent extras, a string resource and deployment tokens, and starts a
 * new RequestManager with this activity as the WorkflowCallback2. Progress shows until a response,
 * state change or error arrives, and moving to the next state finishes the activity.
 */
package com.beltera.mcs.views.fraudalert;

import android.os.Bundle;

import com.beltera.mcs.R;
import com.beltera.mcs.CardSummaryRepository;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.RequestDispatcher;
import com.beltera.mcs.DynamicWorkflowConfig;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkflowCallback2;
import com.beltera.mcs.views.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class FraudAlertWorkFlowActivity extends BaseActivity implements WorkflowCallback2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        startFraudAlertFlow();
    }

    @Override
    public void onPreLayout() {}
    @Override
    public void initViews() {}

    private void startFraudAlertFlow() {
        // RequestManager is used statically, so a flow that is already running is stopped before a
        // new one is initialized here.
        if (RequestManager.isRunning()) {
            RequestManager.stop();
        }

        // The extras map carries one entry whose value is copied from a string extra of the
        // launching intent; it is null if the intent lacks that extra.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put(
                StringDecoder2.decodeString(-34, ""),
                getIntent().getStringExtra(
                        StringDecoder2.decodeString(4,
                        "")));

        // Later workflow screens open as FraudAlertStatusActivity, and the session id is also read
        // from the launching intent.
        DynamicWorkflowConfig intentOptions = DynamicWorkflowConfig.newBuilder(this)
                .start(
                        StringDecoder2.decodeString(247, "")
                )
                .partnerId(StringDecoder2.decodeString(125+-108, ""))
                .clientId(getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                .setActivityClass(FraudAlertStatusActivity.class)
                .setSessionId(getIntent().getStringExtra(StringDecoder2.decodeString(602/87, "")))
                .setExtras(extras)
                .build();
        RequestManager.initialize(getApplication(), this, intentOptions, new RequestDispatcher(this, MessageSender.getInstance()), new CardSummaryRepository(this, AppSettings.getInstance()), this).start(null);
        showProgress(this);
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        hideProgress();
    }

    @Override
    public void progressedToNextState(String response) {
        hideProgress();
        // Once the workflow moves on, this host screen has no views of its own to show, so it
        // closes.
        finish();
    }

    @Override
    public void onError(McsApiResponse<?> error) {
        onError();
    }

    @Override
    public void onError(int errorResId, String imageUrl) {
        hideProgress();
        super.onError();
    }


}
