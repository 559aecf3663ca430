package com.beltera.mcs.views.fraudalert;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.R;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the fraud-alert workflow: the suspicious transactions of the alert, each to confirm or deny,
 * built from the state's parameters; Submit sends the answers to the workflow.
 */
public class FraudAlertStatusActivity extends WorkflowBaseActivity {

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_fraud_alert_status, null);
        setContentLayout(view);
        if (uiBuilder == null) {
            uiBuilder = new WorkFlowUiBuilder(this);
        }
        Button submit = view.findViewById(R.id.buttonSubmit);
        Button cancel = view.findViewById(R.id.buttonCancel);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        if (stateModel == null) {
            return;
        }
        setupToolbar(true, true, false, stateModel.getPageTitle());
        ((TextView) view.findViewById(R.id.title)).setText(stateModel.getPageTitle());

        LinearLayout container = view.findViewById(R.id.layout_container);
        List<FormField> fields = new ArrayList<>();
        if (stateModel.getStateParameterList() != null) {
            for (StateParameterModel parameter : stateModel.getStateParameterList()) {
                FormField field = uiBuilder.createElement(parameter);
                if (field != null) {
                    container.addView(field.getView());
                    fields.add(field);
                }
            }
        }
        formSection = new FormSection();
        formSection.setFields(fields);
    }
}
