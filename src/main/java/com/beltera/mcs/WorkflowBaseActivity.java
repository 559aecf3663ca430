package com.beltera.mcs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow.DynamicFieldsFlowFragment;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.views.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * Base of the pages of a dynamic workflow: the page shows the state it was started with (the state
 * model of its intent) as a form, and submits the filled-in state through its {@link ActivityHelper}.
 * While the request runs the page shows its progress ({@link #onPrimaryAction()}), then hides it
 * ({@link #onSecondaryAction()}). A page may show its state as the workflow's form fragment
 * ({@link #showStateForm}), which hands the filled-in state back to it ({@link #onStateLoaded}).
 *
 * <p>The pages reach the state, the form builder and the presenters under more than one name; each name
 * leads to the same object.
 */
public abstract class WorkflowBaseActivity extends BaseActivity implements ActionCallbacks, WorkflowCallback2,
        CreditScoreCallback, View.OnClickListener, DynamicFieldsFlowFragment.FormListener {

    protected StateModel stateModel;
    protected StateModel currentState;

    protected WorkFlowUiBuilder uiBuilder;
    protected WorkFlowUiBuilder workFlowUiBuilder;
    protected FormSection formSection;
    protected ActivityHelper activityHelper;
    protected DynamicFieldsFlowFragment formFragment;

    protected CreditScorePresenter creditScorePresenter;
    protected WorkflowBasePresenter workflowPresenter;
    protected CreditScoreStatus enrollmentStatus;
    protected String currencySymbol;

    protected boolean isVisible;
    protected boolean isActive;
    protected boolean titleUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        refreshState();
        isVisible = true;
        isActive = true;
        super.onCreate(savedInstanceState);
    }

    /** Takes the state the page was started with from its intent. */
    public void refreshState() {
        stateModel = currentState = WorkflowIntentHelper.getStateModel(getIntent());
    }

    /** A one-time code that reached the page is put in its code field (pages with one override this). */
    protected void setOtpText(String otpKey) {
    }

    /** The page leaves the screen: the keyboard closes. */
    public void saveState() {
        hideKeyboard();
    }

    /** The page's state is shown as the workflow's form in the given container. */
    protected void showStateForm(int containerId) {
        formFragment = (DynamicFieldsFlowFragment) getSupportFragmentManager().findFragmentById(containerId);
        if (formFragment == null) {
            formFragment = DynamicFieldsFlowFragment.newInstance(stateModel);
            getSupportFragmentManager().beginTransaction().replace(containerId, formFragment).commitNow();
        }
    }

    /** The form's fields become the page's form. */
    public void setFormFields(List<FormField> fields) {
        if (formSection == null) {
            formSection = new FormSection();
        }
        formSection.setFields(fields);
    }

    public void registerFormFields(List<FormField> fields) {
        setFormFields(fields);
    }

    /** The head of the HTML pages the workflow shows: sized to the screen. */
    protected String getHtmlHeader() {
        return "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>";
    }

    // The credit score presenter reports (CreditScoreCallback): the enrollment status is kept.

    @Override
    public void onStatusLoaded(CreditScoreStatus status) {
        enrollmentStatus = status;
    }

    @Override
    public void onLoadStarted() {
        showProgress(this);
    }

    @Override
    public void onLoadFailed() {
        hideProgress();
    }

    // A request of the page starts (primary) and ends (secondary).

    @Override
    public void onPrimaryAction() {
        handlePrimaryAction(this);
    }

    @Override
    public void onSecondaryAction() {
        handleSecondaryAction();
    }

    public void handlePrimaryAction(Activity activity) {
        showProgress(activity);
    }

    public void performPrimaryAction(Activity activity) {
        handlePrimaryAction(activity);
    }

    public void handleSecondaryAction() {
        hideProgress();
    }

    public void performSecondaryAction() {
        handleSecondaryAction();
    }

    /** The Cancel button leaves the workflow; the Submit button submits the page's form. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonCancel) {
            cancelWorkflow();
        } else if (view.getId() == R.id.buttonSubmit) {
            submitForm();
        }
    }

    /** A valid form is written into the state, which is submitted to the workflow. */
    public void submitForm() {
        if (formFragment != null) {
            formFragment.onActionClicked(null, FormActionButtonType.SUBMIT);
            return;
        }
        if (formSection == null) {
            return;
        }
        formSection.focusFirstInvalid();
        if (formSection.isValid()) {
            prepareForSubmit();
            StateParameterBinder.bindStateParameters(formSection, stateModel);
            onStateLoaded(stateModel);
        }
    }

    /** The filled-in state is submitted to the workflow. */
    @Override
    public void onStateLoaded(StateModel model) {
        stateModel = model;
        if (activityHelper == null) {
            activityHelper = new ActivityHelper(this, this);
        }
        activityHelper.submitState(model);
    }

    /** The form's name is the page's title. */
    @Override
    public void setTitle(String name) {
        setupTitleBar(true, true, false, name);
    }

    @Override
    public void onCancelled() {
        cancelWorkflow();
    }

    /** The page submits its state: the keyboard closes first. */
    public void prepareForSubmit() {
        hideKeyboard();
    }

    public void prepareSubmit() {
        prepareForSubmit();
    }

    /** The user leaves the workflow: the page closes without a result. */
    public void cancelWorkflow() {
        hideProgress();
        setResult(RESULT_CANCELED);
        finish();
    }

    public void cancelFlow() {
        cancelWorkflow();
    }

    public void exitWorkflow() {
        cancelWorkflow();
    }

    public void handleCancel() {
        cancelWorkflow();
    }

    // The running workflow answers (WorkflowCallback2).

    @Override
    public void onResponse(Map<String, Object> body) {
        hideProgress();
    }

    @Override
    public void progressedToNextState(String nextState) {
        hideProgress();
    }

    @Override
    public void onError(McsApiResponse<?> apiResponse) {
        String messageCode = apiResponse != null && apiResponse.getResponseStatus() != null
                ? apiResponse.getResponseStatus().getMessageCode() : null;
        onError(0, messageCode == null ? getString(R.string.app_global_something_went_wrong_text)
                : AppSettings.getInstance().getCombinedString(this, messageCode, null));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        showMessage(errorMessage, false);
    }

    /** The page is destroyed: its progress dialog goes with it. */
    public void releaseResources() {
        hideProgress();
    }
}
