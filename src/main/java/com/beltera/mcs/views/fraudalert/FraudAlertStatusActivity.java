package com.beltera.mcs.views.fraudalert;

import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.WorkflowBaseActivity;

/**
 * A page of the fraud-alert workflow: the suspicious transactions of the alert, each to confirm or deny,
 * built from the state's parameters as the workflow's form; Submit sends the answers to the workflow.
 */
public class FraudAlertStatusActivity extends WorkflowBaseActivity {

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_fraud_alert_status, null);
        setContentLayout(view);
        view.findViewById(R.id.buttonSubmit).setOnClickListener(this);
        view.findViewById(R.id.buttonCancel).setOnClickListener(this);
        showStateForm(R.id.layout_container);
    }
}
