/*
 * Builds a user-verification form from the current workflow state and spreads its fields over
 * three sections: user information, contact information and security information. onCreate sets up
 * the presenters and UI builder, binds the section views and buttons, then turns every state
 * parameter into a form field, registers it and places its view in a section picked by its type
 * and key. A section and its title are shown only when at least one field view was added to it.
 * initViews inflates the layout, sets the toolbar title and moves accessibility focus to that
 * title.
 */
package com.beltera.mcs.views.creditwellness.userverification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.CreditScorePresenter;
import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.WorkflowBasePresenter;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.List;

public class CreditWellnessUserDetailsActivity extends WorkflowBaseActivity {

    private LinearLayout userInfoContainer, contactInfoContainer, securityInfoContainer;
    private TextView sectionUserInfoTitle, sectionContactInfoTitle, sectionSecurityInfoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order matters: uiBuilder must exist before populateFields calls createElement, and
        // the views bound by bindViews must exist before fields are added to their containers.
        this.initDependencies();
        this.bindViews();
        this.populateFields(this.currentState);
    }

    private void initDependencies() {
        // These assign fields inherited from the base activity.
        this.workflowPresenter = new WorkflowBasePresenter(this, this);
        this.creditScorePresenter = new CreditScorePresenter(this, this);
        this.uiBuilder = new WorkFlowUiBuilder(this);
    }

    /**
     * Looks views up by id, so the layout set as content in initViews must already hold them.
     */
    private void bindViews() {
        this.sectionUserInfoTitle = findViewById(R.id.textViewSectionUserInformation);
        this.sectionContactInfoTitle = findViewById(R.id.textViewSectionContactInformation);
        this.sectionSecurityInfoTitle = findViewById(R.id.textViewSectionSecurityInformation);
        this.contactInfoContainer = findViewById(R.id.linearLayoutContactInformationContainer);
        this.userInfoContainer = findViewById(R.id.linearLayoutUserInformationContainer);
        this.securityInfoContainer = findViewById(R.id.linearLayoutSecurityInformationContainer);
        ((Button)(findViewById(R.id.buttonCancel))).setOnClickListener(this);
        ((Button)(findViewById(R.id.buttonSubmit))).setOnClickListener(this);
    }

    private void populateFields(StateModel stateModelArg) {
        // A fresh FormSection is created on every call, even when no state is given; in that case
        // it stays empty and all three sections are hidden.
        this.formSection = new FormSection();
        if (null != stateModelArg){
            List<StateParameterModel> stateParameterModelList = stateModelArg.getStateParameterList();
            List<FormField> formFieldList = new ArrayList<>();
            if (null != stateParameterModelList) {
                for (StateParameterModel stateParameterModel : stateParameterModelList) {
                    StateParameterType type = StateParameterType.get(stateParameterModel.getParamType());
                    StateParameterName name = StateParameterName.get(stateParameterModel.getStateParamKey());
                    FormField formField = this.uiBuilder.createElement(stateParameterModel);
                    // Each parameter becomes a field and is registered, even when addFieldView
                    // places its view in no section.
                    formFieldList.add(formField);
                    addFieldView(type, name, formField);
                }
            }
            this.formSection.setFields(formFieldList);
            // Registers the same list that the form section holds.
            this.registerFormFields(formFieldList);
        }
        // Example: a state with a TEXT FIRST_NAME and a BOXED_TEXT SSN shows the user and security
        // sections and hides the contact section.
        setSectionVisibility(this.userInfoContainer, this.sectionUserInfoTitle);
        setSectionVisibility(this.contactInfoContainer, this.sectionContactInfoTitle);
        setSectionVisibility(this.securityInfoContainer, this.sectionSecurityInfoTitle);
    }

    private void addFieldView(StateParameterType type, StateParameterName name, FormField formField) {
        // The null check keeps the enum switch from throwing on an unknown key; TEXT fields whose
        // names are not listed are added nowhere.
        if (type == StateParameterType.TEXT && null != name) {
            switch (name) {
                case FIRST_NAME:
                case MIDDLE_NAME:
                case LAST_NAME:
                case EMAIL:
                case DOB:
                    this.userInfoContainer.addView(formField.getView());
                    break;
                case ADDRESS_LINE1:
                case ADDRESS_LINE2:
                case CITY:
                case STATE:
                case ZIP:
                    this.contactInfoContainer.addView(formField.getView());
                    break;
                case FULL_SSN:
                case SSN:
                    this.securityInfoContainer.addView(formField.getView());
                    break;
            }
            // Returning here keeps a TEXT field from also reaching the BOXED_TEXT check below.
            return;
        }
        // Only SSN and FULL_SSN keys are placed for BOXED_TEXT, and only in the security section;
        // fields of any other type get no view.
        if (type == StateParameterType.BOXED_TEXT && (name == StateParameterName.SSN || name == StateParameterName.FULL_SSN)) {
            this.securityInfoContainer.addView(formField.getView());
        }
    }

    /**
     * The title follows its container, so an empty section never shows a heading without fields.
     */
    private void setSectionVisibility(LinearLayout container, TextView sectionTitle) {
        if (container.getChildCount() > 0) {
            container.setVisibility(View.VISIBLE);
            sectionTitle.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
            sectionTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // The service name is decoded at run time before it is used to look up the inflater.
        String s = StringDecoder2.decodeString(-9, "");
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(s);

        if (layoutInflater != null) {
            View inflatedView = layoutInflater.inflate(R.layout.activity_credit_wellness_user_details, null);

            setContentLayout(inflatedView);

            setUpToolbar(true, false, true, getString(R.string.app_credit_score_enrollment_user_verification_title_text));

            // The title is made focusable before focus is requested, and an accessibility focus
            // event is then sent so screen readers begin at the title.
            titleView.setFocusable(true);
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // Clears any click listener on the back button.
            backButton.setOnClickListener(null);
        }
    }

}
