/*
 * Fetches a form definition for the first form id in the intent, builds one EditText per input
 * field across every page of the response, and on submit validates mandatory fields and posts
 * every answer through the repository. The address answers are also stored in DcsManager before
 * the submit. inputFields and inputViews are parallel lists: entry i of one belongs to entry i of
 * the other, filled together in onFormLoaded and read together in onClick. A successful submit
 * hands the journey on through CardIssuanceManager. A failure shows the server message, or the
 * error view for transport errors.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.CardIssuanceCallback3;
import com.beltera.mcs.DcsResponseHelper;
import com.beltera.mcs.DynamicFormRepository;
import com.beltera.mcs.ErrorMessageExtractor;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;

import java.util.ArrayList;
import java.util.List;

/**
 * The application form: one text field per input field the server sends; mandatory fields must be
 * filled before the answers are submitted.
 */
public class DynamicFormActivity extends DcsBaseActivity implements CardIssuanceCallback3, View.OnClickListener, ActionCallback {

    /** Keys of the address fields, kept for the address validation step. */
    public static final String KEY_ADDRESS1 = "address1";
    public static final String KEY_ADDRESS2 = "address2";
    public static final String KEY_ZIP = "zip";

    private DynamicFormRepository repository;
    private LinearLayout formContainer;
    /**
     * Parallel to inputViews: index i here describes the EditText at index i there, so both must
     * always be added to together.
     */
    private final List<DynamicFormResponse.InputField> inputFields = new ArrayList<>();
    private final List<EditText> inputViews = new ArrayList<>();

    @Override
    public void initView() {
        repository = new DynamicFormRepository();
        setContentLayout(getLayoutInflater().inflate(R.layout.dcs_activity_dynamic_form, null));
        setToolbarTitle(getString(R.string.dcs_application_form_title), DCS_DISCARD_POPUP.ENABLED);
        formContainer = findViewById(R.id.dynamic_form_container);
        findViewById(R.id.button_submit).setOnClickListener(this);

        // Only the first id is used; a null or empty list fetches nothing, so the form stays empty
        // and submit sends an empty answer list with null address values.
        List<Integer> formIds = (List<Integer>) getIntent().getSerializableExtra(StringDecoder.decode(4, ""));
        if (formIds != null && !formIds.isEmpty()) {
            showDcsLoadingView(this);
            repository.fetchDynamicForm(this, String.valueOf(formIds.get(0)), this);
        }
    }

    @Override
    public void onFormLoaded(DynamicFormResponse response) {
        dismissDcsLoadingView();
        // A null data list is treated as a failure, and the loading view is already dismissed
        // either way.
        if (!DcsResponseHelper.isSuccessful(response) || response.getResponseDataList() == null) {
            String message = ErrorMessageExtractor.extractMessage(response);
            if (message != null) {
                onMessage(message);
            }
            return;
        }
        // All pages are flattened into one column of fields, in the order the response gives them.
        for (DynamicFormResponse.Content page : response.getResponseDataList()) {
            // A page without an input list adds no views, and the index alignment of the parallel
            // lists is unaffected.
            if (page.getInputFieldList() == null) {
                continue;
            }
            for (DynamicFormResponse.InputField field : page.getInputFieldList()) {
                EditText input = new EditText(this);
                input.setHint(field.getLabel());
                // Any value the server already holds prefills the field.
                input.setText(field.getValue());
                formContainer.addView(input);
                // Adding to both lists in the same step keeps field i paired with view i.
                inputFields.add(field);
                inputViews.add(input);
            }
        }
    }

    @Override
    public void onClick(View v) {
        List<ApplicationForm> answers = new ArrayList<>();
        for (int i = 0; i < inputFields.size(); i++) {
            DynamicFormResponse.InputField field = inputFields.get(i);
            EditText input = inputViews.get(i);
            // Trimming makes a value of spaces count as empty for the mandatory check, and the
            // trimmed text is what gets sent.
            String value = input.getText().toString().trim();
            // The first empty mandatory field stops the loop: it gets an error and focus, later
            // fields are not checked, and nothing is stored or submitted.
            if (field.isMandatory() && TextUtils.isEmpty(value)) {
                input.setError(getString(R.string.dcs_error_mandatory));
                input.requestFocus();
                return;
            }
            answers.add(new ApplicationForm(field.getKey(), value));
        }
        // Each address value is found by its key; a form without that key yields null for that
        // part.
        DcsManager.getInstance().setRequestCardFormData(new RequestCardFormData(
                valueOf(answers, KEY_ADDRESS1), valueOf(answers, KEY_ADDRESS2), valueOf(answers, KEY_ZIP)));
        showDcsLoadingView(this);
        repository.submitApplicationForms(this, answers, this);
    }

    /**
     * Linear search where the first answer with a matching key wins if keys repeat; returns null
     * when none matches.
     */
    private static String valueOf(List<ApplicationForm> answers, String key) {
        for (ApplicationForm answer : answers) {
            if (key.equals(answer.getKey())) {
                return answer.getValue();
            }
        }
        return null;
    }

    @Override
    public void onResponse(BaseDcsResponse response) {
        // On success the loading view is left up while the journey moves on, and onAction
        // dismisses it; on failure it is dismissed here.
        if (DcsResponseHelper.isSuccessful(response)) {
            CardIssuanceManager.getInstance().onJourneyHidden(this, this);
        } else {
            dismissDcsLoadingView();
            String message = ErrorMessageExtractor.extractMessage(response);
            if (message != null) {
                onMessage(message);
            }
        }
    }

    @Override
    public void onFormError(ErrorType errorType, String message) {
        // Form load failures go to the shared error display of the base screen.
        showDcsError(this, errorType, message, false);
    }

    @Override
    public void onSubmitError(ErrorType errorType, String message) {
        // Submit failures use the same error display as load failures.
        showDcsError(this, errorType, message, false);
    }

    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
