package com.beltera.mcs.views.multichannel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beltera.mcs.FormField;
import com.beltera.mcs.R;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The workflow page where the user updates the personal information held for the
 * account (phone numbers, email): the state's parameters as a form, submitted to the
 * next state; PersonalInfoStatusScreen shows the result.
 */
public class PersonalInfoScreen extends WorkflowBaseActivity {

    private LinearLayout formContainer;

    @Override
    public void initViews() {
        View contentView = getLayoutInflater().inflate(R.layout.personal_info_screen, null);
        setContentLayout(contentView);
        setupAppBar(true, true, false, getString(R.string.menu_personal_info));
        formContainer = contentView.findViewById(R.id.form_container);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(v -> submitForm());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workFlowUiBuilder = new WorkFlowUiBuilder(this);
        List<FormField> fields = new ArrayList<>();
        if (stateModel != null && stateModel.getStateParameterList() != null) {
            for (StateParameterModel parameter : stateModel.getStateParameterList()) {
                FormField field = workFlowUiBuilder.createElement(parameter);
                if (field != null && field.getView() != null) {
                    formContainer.addView(field.getView());
                    fields.add(field);
                }
            }
        }
        setFormFields(fields);
    }
}
