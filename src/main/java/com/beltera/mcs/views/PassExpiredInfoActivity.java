/*
 * Workflow activity that shows a pass-expired page built from a StateModel. initViews inflates the
 * layout, sets up a WorkFlowUiBuilder, binds the title, container and two buttons, and then
 * renders currentState. Rendering turns each state parameter into a form field, adds the field's
 * view to the container and collects the fields into a FormSection. Submit validates that section,
 * binds the entered values back into currentState and hands the state to an McsActionController,
 * which is created lazily. Cancel ends the workflow.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.ActionCallbacks;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.McsActionController;
import com.beltera.mcs.R;
import com.beltera.mcs.StateParameterBinder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PassExpiredInfoActivity extends WorkflowBaseActivity implements ActionCallbacks {

    private TextView titleView;
    private Button submitButton;
    private Button cancelButton;
    private LinearLayout containerLayout;

    private void addItemView(FormField formField) {
        // A null field adds no view to the container.
        if (formField != null) {
            containerLayout.addView(formField.getView());
        }
    }

    /**
     * Button texts and listeners are set before the null check, so both buttons work even without
     * a state. With a null state the title, the form section and the fields are left as they were.
     */
    private void renderState(StateModel stateModel) {
        this.submitButton.setText(Integer.parseInt("0") != 0 ? null : R.string.app_global_submitButton_text);
        this.submitButton.setAllCaps(Integer.parseInt("0") != 0 ? true : false);

        this.submitButton.setOnClickListener(Integer.parseInt("0") != 0 ? null : this);

        this.cancelButton.setText(Integer.parseInt("0") != 0 ? null : R.string.app_global_cancel_text);
        this.cancelButton.setOnClickListener(Integer.parseInt("0") != 0 ? null : this);
        this.cancelButton.setAllCaps(Integer.parseInt("0") != 0 ? true : false);

        if (stateModel == null) return;

        this.titleView.setText(Integer.parseInt("0") != 0 ? null : stateModel.getPageTitle());

        // Each render replaces any earlier FormSection, so validation sees only the fields built
        // for this state.
        this.formSection = Integer.parseInt("0") != 0 ? null : new FormSection();

        // The header is given the page title only when the title is non-empty; otherwise the blank
        // header set in initViews stays.
        if (!StringUtils.isEmpty(stateModel.getPageTitle())) {
            configureHeader(Integer.parseInt("0") != 0 ? true : false, Integer.parseInt("0") != 0 ? true : false, stateModel.getPageTitle(), null, null);
        }

        final List<StateParameterModel> params = stateModel.getStateParameterList();

        List<FormField> formFields = Integer.parseInt("0") != 0 ? null : new ArrayList<>();

        if (params != null) {
            for (StateParameterModel p1 : params) {
                StateParameterModel p = p1;

                String paramType = Integer.parseInt("0") != 0 ? null : p.getParamType();

                // The type match ignores case. A SUBMIT_BUTTON parameter relabels the submit
                // button, but it is still passed to the builder like any other parameter.
                if (paramType.equalsIgnoreCase(Integer.parseInt("0") != 0 ? null : StateParameterType.SUBMIT_BUTTON.getType())) {
                    submitButton.setText(Integer.parseInt("0") != 0 ? null : p.getDisplayLabel());
                }

                FormField formField = Integer.parseInt("0") != 0 ? null : uiBuilder.createElement(p);
                addItemView(formField);
                formFields.add(formField);
            }

            // Fields are attached only when the state has a parameter list. A null list leaves the
            // new section with no fields.
            formSection.setFields(formFields);
        }
    }

    /**
     * Created only once. It must exist before bindViews, because rendering calls createElement on
     * it.
     */
    private void ensureItemFactory() {
        if (this.uiBuilder == null) {
            this.uiBuilder = new WorkFlowUiBuilder(this);
        }
    }

    private void bindViews() {
        this.titleView = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.title);
        this.containerLayout = Integer.parseInt("0") != 0 ? null : (LinearLayout) findViewById(R.id.layout_container);
        this.submitButton = Integer.parseInt("0") != 0 ? null : (Button) findViewById(R.id.buttonSubmit);
        this.cancelButton = Integer.parseInt("0") != 0 ? null : (Button) findViewById(R.id.buttonCancel);
        // Renders whatever currentState the base class holds at this point.
        renderState(currentState);
    }

    private void onCancelClicked() {
        cancelWorkflow();
    }

    private void onSubmitClicked() {
        // If no form section was created, because the state was null at render time, the tap does
        // nothing.
        if (formSection != null) {
            formSection.focusFirstInvalid();
            if (formSection.isValid()) {
                prepareForSubmit();
                // Runs only after the section passes validation. The entered values are bound into
                // currentState before the controller handles it, so the controller sees the user's
                // input.
                StateParameterBinder.bindStateParameters(Integer.parseInt("0") != 0 ? null : formSection, Integer.parseInt("0") != 0 ? null : this.currentState);
                if (actionHandler == null) {
                    // Created on the first valid submit and reused afterwards. This activity
                    // serves as both its context and its callback target.
                    actionHandler = new McsActionController(this, this);
                }
                if (Integer.parseInt("0") == 0) {
                    // Parsing "0" gives zero, so progress is always shown before the state is
                    // handed off.
                    showProgress(this);
                }
                ((McsActionController) (Integer.parseInt("0") != 0 ? null : actionHandler)).handleState(currentState);
            }
        }
    }


    @Override
    public void onPreLayout() {

    }

    @Override
    public void initViews() {
        super.initViews();

        View retView = ((LayoutInflater) ((Integer.parseInt("0") != 0 ? null :
                PassExpiredInfoActivity.this).getSystemService(Integer.parseInt("0") != 0 ? null :
                StringDecoder2.decodeString(Integer.parseInt("0") != 0 ? 1 :
                        595 / 161,
                        "")))).inflate(R.layout.activity_pass_expired, null);

        setContentLayout(Integer.parseInt("0") != 0 ? null : retView);

        configureHeader(Integer.parseInt("0") != 0 ? true : false, Integer.parseInt("0") != 0 ? true : false, Integer.parseInt("0") != 0 ? null :
                "", null, null);
        ensureItemFactory();
        bindViews();
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so clicks are routed by view id.
        if (view.getId() == R.id.buttonCancel) {
            onCancelClicked();
        } else if (view.getId() == R.id.buttonSubmit) {
            onSubmitClicked();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();

            // Resources are released after the superclass teardown has run.
            releaseResources();

        } catch (PassExpiredInfoActivity$NullPointerException n) {

        }
    }
}
