/*
 * Presents one workflow state as an OTP entry form. onCreate sets up the UI builder and helper and
 * wires the Submit and Cancel buttons. buildFields then turns each parameter of the inherited
 * stateModel into a form field added to the container, keeping the OTP input and the MFA
 * regenerate field and wiring link fields on the way. Submit validates the FormSection, copies the
 * values back into stateModel and sends it through activityHelper. A matching activity result
 * resets the MFA field and resubmits the same way.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.ActionCallbacks;
import com.beltera.mcs.ActivityHelper;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.ObjectPairCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StateLinkHandler;
import com.beltera.mcs.StateParameterBinder;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;
import com.beltera.mcs.dynamicworkflow.views.widgets.LabelField;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity for a workflow state that validates an OTP.
 */

public class OtpValidationActivity extends WorkflowBaseActivity implements ActionCallbacks, ObjectPairCallback {

    /**
     * Filled by addFieldView; onCreate finds it in initFormViews before buildFields runs, because
     * buildFields writes into it.
     */
    private LinearLayout optionsContainer;
    /**
     * Null until buildFields runs; onSubmit and refreshMfaField do nothing with the form while it
     * is null.
     */
    private FormSection formState;
    /**
     * If more than one field reports isOtpField, the last one in parameter order is kept.
     */
    private DynamicEditTextLayout otpEditText;
    /**
     * Cast from the created field, so createElement must return a HiddenLabelField for the
     * REGENERATE_MFA_OTP key or a ClassCastException is thrown.
     */
    private HiddenLabelField mfaOtpField;

    /**
     * With a null stateModel or parameter list, formState is still created but gets no fields
     * list.
     */
    private void buildFields(StateModel stateModel) {
        formState = new FormSection();

        if (stateModel != null) {
            // An empty title is skipped, so the security token title set in initViews stays in
            // place.
            if (!StringUtils.isEmpty(stateModel.getPageTitle())) {
                setPageTitle(stateModel.getPageTitle());
            }
            List<StateParameterModel> stateParameterList = stateModel.getStateParameterList();
            List<FormField> forms = new ArrayList<>();

            if (stateParameterList != null) {
                for (StateParameterModel stateParameterModel : stateParameterList) {
                    /* Create workflow field and listen the LinkView */
                    StateParameterModel param = stateParameterModel;
                    StateParameterName stateParamName = StateParameterName.get(param.getStateParamKey());

                    // Builds a view-backed field for the parameter; the field is added to the form
                    // list even when addFieldView skips it.
                    FormField formField = workFlowUiBuilder.createElement(param);

                    /* Keep the MFA regenerate field for later refresh */
                    if (stateParamName == StateParameterName.REGENERATE_MFA_OTP) {
                        mfaOtpField = (HiddenLabelField) formField;
                    }

                    if (formField instanceof LinkViewClickable) {
                        LinkViewClickable linkViewClickable = (LinkViewClickable) formField;
                        // Link clicks are handled by StateLinkHandler with this activity and the
                        // current stateModel.
                        linkViewClickable.setLinkViewClickListener(new StateLinkHandler(this, stateModel));
                    }

                    if (formField instanceof DynamicEditTextLayout) {
                        DynamicEditTextLayout editText = (DynamicEditTextLayout) formField;

                        if (editText.isOtpField()) {
                            otpEditText = editText;
                            // Sets the OTP keyboard's action key to Done.
                            otpEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        }
                    }

                    /* Add field to the view */
                    addFieldView(formField, param);

                    // Fields are kept in parameter order, matching their order in the container.
                    forms.add(formField);
                }
            }

            // The FormSection holds the fields that validation and StateParameterBinder work
            // through.
            formState.setFields(forms);
        }
    }

    /**
     * A null field adds nothing; the parameter argument is not read here.
     */
    private void addFieldView(FormField field, StateParameterModel stateParameterModel) {
        if (field != null) {
            /* get the text field sub view */
            optionsContainer.addView(field.getView());
        }
    }

    @Override
    public void onSecondaryAction() {
        /* Cancel the flow */
        cancelFlow();
    }

    /**
     * Set the title to be force the TalkBack to read it when this screen show.
     *
     * @param pageTitle the title text
     */
    private void setPageTitle(String pageTitle) {
        /* Set the title text */
        configureTitle(true, false, true, pageTitle);

        /* Important to force talkback to talk */
        titleView.setFocusable(true);
        titleView.requestFocus();
        titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Clearing the listener leaves backButton with no click action on this screen.
        backButton.setOnClickListener(null);
    }

    /**
     * Each helper is created only when it is null, so an instance that already exists is kept.
     */
    private void initPresenters() {
        if (workFlowUiBuilder == null) {
            workFlowUiBuilder = new WorkFlowUiBuilder(this);
        }

        if (activityHelper == null) {
            activityHelper = new ActivityHelper(this, this);
        }
    }

    private void initFormViews() {
        optionsContainer = findViewById(R.id.layout_otp_fields_container);

        Button btnSubmit = findViewById(R.id.buttonSubmit);
        btnSubmit.setText(R.string.app_global_submitButton_text);
        btnSubmit.setAllCaps(false);
        // This activity handles both buttons; onClick tells them apart by view id.
        btnSubmit.setOnClickListener(this);

        Button btnCancel = findViewById(R.id.buttonCancel);
        btnCancel.setText(R.string.app_global_cancel_text);
        btnCancel.setOnClickListener(this);
        btnCancel.setAllCaps(false);
    }

    private void onCancel() {
        handleCancel();
    }

    private void onSubmit() {
        if (formState != null) {
            // Runs before isValid, so the first failing field gets focus even though nothing is
            // submitted.
            formState.focusFirstInvalid();

            if (formState.isValid()) {
                showLoading();
                /* Set the value back to the model */
                StateParameterBinder.bindStateParameters(formState, stateModel);

                /* Submit the updated state */
                activityHelper.updateState(stateModel);

                if (otpEditText != null) {
                    // The field is cleared only after binding, so the value that was sent is
                    // already in stateModel.
                    otpEditText.setText("");
                }
            }
        }
    }

    /**
     * Refresh the MFA Otp Field
     */
    private void refreshMfaField() {
        // Does nothing if the state had no REGENERATE_MFA_OTP field; if formState is null, the
        // value is reset but not submitted.
        LabelField field = mfaOtpField;
        if (field != null) {
            /* Reset the MFA OTP field value */
            field.setValue(StringDecoder.decodeString("", 783));

            /* Bind the state parameters */
            if (formState != null) {
                StateParameterBinder.bindStateParameters(formState, stateModel);
                // Resubmits the whole form, including the reset MFA value, through the same path
                // as onSubmit.
                activityHelper.updateState(stateModel);
            }
        }
    }

    @Override
    protected void setOtpText(String otpKey) {
        if (otpEditText != null) {
            // This overrides the base class hook; titleUpdated is set even when there is no OTP
            // field to fill.
            otpEditText.setText(otpKey);
        }

        // Set whether or not an OTP field exists.
        titleUpdated = true;
    }

    @Override
    public void onPreLayout() {
    }

    @Override
    public void initViews() {
        // If the service returns no inflater, no content view is attached and no title is set.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", 232));

        /* Inflate the OTP layout into the content area */
        if (layoutInflater != null) {
            // Inflated with a null root, so attachContentView decides where the view goes.
            View view = layoutInflater.inflate(R.layout.layout_dynamic_otp_validation, null);
            attachContentView(view);
            setPageTitle(getString(R.string.security_token));
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Any exception thrown while cancelling or submitting is caught and dropped here.
            if (view.getId() == R.id.buttonCancel) {
                onCancel();
            } else if (view.getId() == R.id.buttonSubmit) {
                onSubmit();
            }
        } catch (Exception e) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the helpers are needed by buildFields and onSubmit, and the container
        // must exist before fields are added.
        initPresenters();
        initFormViews();
        buildFields(stateModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /* Clear the focus from the OTP field */
        if (otpEditText != null && otpEditText.hasFocus()) {
            // Focus is cleared before saveState runs, so the OTP field does not keep focus while
            // the screen is paused.
            otpEditText.clearFocus();
        }

        saveState();
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this exact request code and result code pair triggers the MFA reset; every other
        // result goes to the base class.
        if (requestCode == 1151 && resultCode == 1001) {
            refreshMfaField();
        } else {
            super.onReceiveActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // refreshState runs after super.onResume, and any exception from either call is
            // dropped.
            refreshState();
        } catch (Exception e) {}
    }

    @Override
    public void accept(Object o, Object o2) {}

    @Override
    protected void onStop() {
        try {
            // isVisible is cleared before super.onStop runs.
            isVisible = false;
            super.onStop();
        } catch (Exception e) {}
    }
}
