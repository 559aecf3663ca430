/*
 * Builds an SSN entry screen from workflow state. onCreate creates the presenters and UI builder,
 * finds the SSN container and the two buttons, and then turns each state parameter of the
 * inherited stateModel into a form field. Only boxed-text SSN fields are placed into the
 * container, but every field is registered with the form section and through setFormFields.
 * initViews separately inflates the layout, sets up the header and moves accessibility focus to
 * the header title.
 */
package com.beltera.mcs.views.creditwellness.userverification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.R;
import com.beltera.mcs.CreditScorePresenter;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.FormField;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.WorkflowBasePresenter;
import com.beltera.mcs.FormSection;

import java.util.ArrayList;
import java.util.List;

public class CreditWellnessUserVerificationActivity extends WorkflowBaseActivity {

    @Override
    public void initViews() {
        // The service name comes from StringDecoder and the result is cast to LayoutInflater; if
        // the lookup yields null, none of the content, header or accessibility setup below runs.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 19));
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.activity_credit_wellness_ssn_verification, null);

            setContentBody(contentView);

            setupHeader(true, false, true, getString(R.string.app_credit_score_enrollment_user_verification_title_text));

            // The title is made focusable and given focus, and a focused accessibility event is
            // then sent so that accessibility services announce it first.
            headerTitleView.setFocusable(true);
            headerTitleView.requestFocus();
            headerTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            headerTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Removes any click handler from the header's left view, so tapping it triggers no
            // action from this screen.
            headerLeftView.setOnClickListener(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: populateStateItems uses uiBuilder from initPresenters and
        // socialSecurityContainer from bindViews, so calling it earlier would fail with a
        // NullPointerException once a state parameter is present.
        super.onCreate(savedInstanceState);
        initPresenters();
        bindViews();
        populateStateItems();
    }

    /**
     * Receives the views of boxed-text SSN fields; assigned in bindViews and filled in
     * populateStateItems.
     */
    private LinearLayout socialSecurityContainer;


    private void initPresenters() {

        // workflowPresenter, creditScorePresenter and uiBuilder are inherited fields; both
        // presenters get this activity for both of their arguments.
        workflowPresenter = new WorkflowBasePresenter(this, this);
        creditScorePresenter = new CreditScorePresenter(this, this);

        uiBuilder = new WorkFlowUiBuilder(this);
    }

    
    /**
     * Both buttons use this activity as their click listener, so their clicks are routed to the
     * activity's own click handling.
     */
    private void bindViews() {
        socialSecurityContainer = findViewById(R.id.socialSecurityInformationContainer);

        ((Button) findViewById(R.id.buttonCancel)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonSubmit)).setOnClickListener(this);
    }

    
    /**
     * A null parameter list leaves an empty form, and the same list object is handed to both the
     * form section and setFormFields.
     */
    private void populateStateItems() {
        formSection = new FormSection();
        List<StateParameterModel> stateParameterModels = stateModel.getStateParameterList();

        List<FormField> formFieldList = new ArrayList<>();
        if (stateParameterModels != null) {
            for (StateParameterModel model : stateParameterModels) {
                StateParameterType paramType = StateParameterType.get(model.getParamType());
                StateParameterName paramName = StateParameterName.get(model.getStateParamKey());
                FormField formField = uiBuilder.createElement(model);
                // Both lookups are compared with ==, so if either yields null or another constant
                // the field is not placed here. Example: a BOXED_TEXT model keyed SSN has its view
                // added to the container, while a BOXED_TEXT model with any other key is built and
                // listed but not shown in it.
                if (paramType == StateParameterType.BOXED_TEXT) {
                    if (paramName == StateParameterName.SSN) {
                        socialSecurityContainer.addView(formField.getView());
                    }
                }

                // Every created field is collected, whether or not its view was attached above.
                formFieldList.add(formField);
            }
        }

        formSection.setFields(formFieldList);
        setFormFields(formFieldList);

    }
}
