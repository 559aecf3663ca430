/*
 * Presents the parameters of a workflow state as an editable form with Cancel and Replace buttons.
 * onCreate lets the base class run, creates the ActivityHelper and WorkFlowUiBuilder when absent,
 * then wires the buttons and builds one form field per state parameter into the container layout.
 * Replace validates the fields, copies their values into stateModel and submits it through
 * activityHelper, while the ActionCallbacks methods show and hide progress. Stopping the screen
 * clears the entered values.
 */
package com.beltera.mcs.views.paymentpayoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.ActivityHelper;
import com.beltera.mcs.ActionCallbacks;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.PaymentParamHelper;
import com.beltera.mcs.StateParameterBinder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentPayoffReplaceAccount extends WorkflowBaseActivity implements ActionCallbacks {

    private Button submitButton;
    /**
     * Holds the fields built for the current stateModel; it stays null until buildParameterViews
     * runs.
     */
    private FormSection parameterList;

    private LinearLayout containerLayout;

    @Override
    public void onPreLayout() {}

    @Override
    public void initViews() {
        // stateModel comes from the launching intent and may be null, which buildParameterViews
        // tolerates.
        stateModel = WorkflowIntentHelper.getStateModel(getIntent());
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(StringDecoder2.decodeString(19+54,""));
        Objects.requireNonNull(inflater);
        View view = inflater.inflate(R.layout.layout_payment_replace_account, null);
        setScreenContent(view);

        showMessage(getString(R.string.app_text_one_time_payment_option));
    }

    /**
     * setupButtons must run first because it assigns containerLayout, which addParameterView uses
     * for each field.
     */
    private void setupViews() {
        setupButtons();
        buildParameterViews();
    }

    private void buildParameterViews() {
        // A section is created even when stateModel or its parameter list is null, so
        // parameterList is non-null after this method runs.
        parameterList = new FormSection();
        if (null != stateModel)
        {
            List<StateParameterModel> stateParameterList = stateModel.getStateParameterList();

            List<FormField> formFields = new ArrayList<>();

            if (null != stateParameterList){

                for (StateParameterModel stateParameterModel : stateParameterList) {
                    // Each parameter is localized before its field is created, and the localized
                    // model is the one passed on to the view.
                    StateParameterModel localStateParameterModel = PaymentParamHelper.localizeParameter(this, stateParameterModel);
                    FormField element = uiBuilder.createElement(localStateParameterModel);
                    addParameterView(element, localStateParameterModel);

                    formFields.add(element);
                }
            }
            parameterList.setFields(formFields);
        }
    }

    private void setupButtons() {

        Button cancelButton;
        containerLayout = findViewById(R.id.container_layout);
        cancelButton = findViewById(R.id.buttonCancel);
        cancelButton.setText(R.string.app_global_cancel_text);
        cancelButton.setAllCaps(false);
        cancelButton.setOnClickListener(this);

        submitButton = findViewById(R.id.buttonSubmit);
        submitButton.setText(R.string.app_text_replace_button);
        submitButton.setAllCaps(false);
        submitButton.setOnClickListener(this);
    }

    private void addParameterView(FormField element, StateParameterModel localStateParameterModel) {
        // A null element is left out of the layout.
        if (null != element) {
            containerLayout.addView(element.getView());
        }
    }

    private void showMessage(String message) {
        setupHeader(true, false, true, message);
    }

    /**
     * Helpers that already exist are kept; only missing ones are created.
     */
    private void initControllers() {
        if (activityHelper == null)
        {
            activityHelper = new ActivityHelper(this, this);
        }

        if (uiBuilder == null)
        {
            uiBuilder = new WorkFlowUiBuilder(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Controllers must exist before setupViews, since buildParameterViews calls
        // uiBuilder.createElement.
        initControllers();
        setupViews();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.buttonCancel)
        {
            cancelWorkflow();
        }
        else if (v.getId() == R.id.buttonSubmit)
        {
            onSubmitClicked();
        }
    }

    private void onSubmitClicked() {

        if (null != parameterList){
            // Fields are validated before isValid is read, and nothing is submitted unless the
            // section is valid.
            parameterList.validateFields();

            if (parameterList.isValid())
            {
                hideKeyboard();

                // Entered values are bound into stateModel before it is submitted, so the
                // submitted state carries the user's input.
                StateParameterBinder.bindValues(parameterList, stateModel);
                activityHelper.submitState(stateModel);
            }
        }
    }

    /**
     * activityHelper receives this activity as a constructor argument; onPrimaryAction shows
     * progress and onSecondaryAction hides it.
     */
    @Override
    public void onPrimaryAction() {
        showProgress(this);
    }

    @Override
    public void onSecondaryAction() {
        hideProgress();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Entered values are cleared each time the activity stops.
        WorkFlowUiBuilder.clearInputValues(parameterList);
    }
}
