package com.beltera.mcs.views.multichannel;

import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.WorkflowBaseActivity;

/**
 * The workflow page where the user updates the personal information held for the
 * account (phone numbers, email): the state's parameters as the workflow's form, submitted to the
 * next state; PersonalInfoStatusScreen shows the result.
 */
public class PersonalInfoScreen extends WorkflowBaseActivity {

    @Override
    public void initViews() {
        View contentView = getLayoutInflater().inflate(R.layout.personal_info_screen, null);
        setContentLayout(contentView);
        setupAppBar(true, true, false, getString(R.string.menu_personal_info));
        showStateForm(R.id.form_container);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(v -> submitForm());
    }
}
