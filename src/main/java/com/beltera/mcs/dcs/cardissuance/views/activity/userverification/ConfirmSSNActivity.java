/*
 * Shows a numeric entry screen of at most four digits and sends the value for verification.
 * initScreen creates a UserVerificationPresenter with this activity as both of its callbacks,
 * inflates the layout, sets up the toolbar and then calls setupViews. setupViews wires a plain
 * number field whose only watcher hides the inline error, and it also wires the Next button.
 * onClick submits through submitSsn only after FieldValidator.validateMinLength passes. Results
 * come back through onAction and onErrorCode, and onResume blanks the field each time the screen
 * reappears.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.FieldValidator;
import com.beltera.mcs.JourneyNavigator;
import com.beltera.mcs.PushProvisioningCallbacks;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.UserVerificationPresenter;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.CustomTextInputFieldWithInlineError;

import java.util.Map;

public class ConfirmSSNActivity extends DcsBaseActivity implements PushProvisioningCallbacks, View.OnClickListener, ActionCallback {

    private CustomEditText inputField;
    private TextView errorView;
    /**
     * Built in initScreen before any view exists, so it is ready by the time Next can be pressed.
     */
    private UserVerificationPresenter verificationRequest;
    private Button nextButton;

    @Override
    public void initScreen() {
        verificationRequest = new UserVerificationPresenter(this, this);

        // The view is inflated without a parent and attached by the base class's setContentLayout;
        // setupViews must follow because it looks up views inside that layout.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(13, ""));
        View contentView = inflater.inflate(R.layout.dcs_activity_confirm_ssn, null);
        setContentLayout(contentView);

        setupToolbar(getString(R.string.dcs_confirm_ssn_title), DCS_DISCARD_POPUP.ENABLED);
        setBackEnabled(true);
        setupViews();
    }

    private void setupViews() {
        /**
         * Confirm SSN input view setup.
         */
        CustomTextInputFieldWithInlineError textInputField = findViewById(R.id.text_input_ssn);
        // Input is capped at four characters here. The lower bound is left to validateMinLength in
        // onClick, which decides whether a shorter entry is submitted or shown as an error.
        textInputField.setMaximumLength(4);
        TextInputLayout hintView = textInputField.findViewById(R.id.dynamicFormLabel);
        hintView.setHint(getString(R.string.dcs_confirm_ssn_hint_text));
        // The same string is used for both the visible hint and the accessibility description.
        hintView.setContentDescription(getString(R.string.dcs_confirm_ssn_hint_text));
        inputField = textInputField.findViewById(R.id.dynamicFormTextEdit);
        // Requests a numeric keyboard for the entry.
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only onTextChanged does any work: every edit hides the inline error left by a failed
        // Next press. The other two callbacks are required by TextWatcher and stay empty.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    errorView.setVisibility(View.GONE);
                } catch (ConfirmSSNActivity$IOException e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        inputField.addTextChangedListener(watcher);
        // Assigned after the watcher is attached; this works because the watcher reads the field
        // only when text changes, which cannot happen before setupViews returns.
        errorView = textInputField.findViewById(R.id.dynamicErrorMessage);
        errorView.setVisibility(View.GONE);


        /**
         * Button next
         */
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // The validator returns a map. A case-insensitive match of its status entry sends the
            // raw text on; otherwise the map's message entry is shown inline.
            Map validationResults = FieldValidator.validateMinLength(this, inputField);
            if (((String) validationResults.get(StringDecoder.decodeString("", 4))).equalsIgnoreCase(StringDecoder.decodeString("", 109))) {
                String input = inputField.getText().toString();
                submitSsn(input);
            }else {
                errorView.setText((CharSequence) (Integer.parseInt("") == 0 ? validationResults.get(StringDecoder.decodeString("", 80)) : null));
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hands the field text unchanged to the presenter created in initScreen.
     */
    private void submitSsn(String input) {
        try {
            verificationRequest.requestVerification(input);
        } catch (ConfirmSSNActivity$IOException e) {
        }
    }

    @Override
    public void onCancel() {
        try {
            // Reports to the shared CardIssuanceManager that the journey is hidden, with this
            // activity as both the screen and the callback.
            CardIssuanceManager.getInstance().onJourneyHidden(this, this);
        } catch (ConfirmSSNActivity$IOException e) {
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onDataCleared() {
    }

    @Override
    public void onAction() {
        // Only the loading view is dismissed; the typed digits remain in the field.
        dismissDcsLoadingView();
    }

    @Override
    public void onErrorCode(int statusCode, String errorMessage) {
        try {
            // On this screen 103 is the inline-message code, so a 102 falls through to the default
            // branch. 105 and 100 both open DcsInfoActivity, putting the same value under
            // different extra keys, and then finish the journey activity.
            switch (statusCode) {
                case 103:
                    showError(errorMessage);
                    break;
                case 105:
                    Intent intent = new Intent(this, DcsInfoActivity.class);
                    if (Integer.parseInt("") == 0) {
                        intent.putExtra(StringDecoder.decodeString("",351), StringDecoder.decodeString("",6));
                    }
                    startActivity(intent);
                    JourneyNavigator.finishJourneyActivity(this);
                    break;
                case 100:
                    Intent infoIntent = new Intent(this, DcsInfoActivity.class);
                    if (Integer.parseInt("") == 0) {
                        infoIntent.putExtra(StringDecoder.decodeString("",35), StringDecoder.decodeString("",6));
                    }
                    startActivity(infoIntent);
                    JourneyNavigator.finishJourneyActivity(this);
                    break;
                default:
                    String error = errorMessage;
                    // A null or empty message, such as code 500 with "", falls back to the generic
                    // unknown_error text.
                    if (error == null || error.isEmpty()) {
                        error = getString(R.string.unknown_error);
                    }
                    showError(error);
                    break;
            }
        }catch (ConfirmSSNActivity$IOException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties any entered digits whenever the activity resumes; the null check covers a resume
        // before setupViews has set the field.
        if (inputField != null  && !TextUtils.isEmpty(inputField.getText().toString())) {
            inputField.setText("");
        }
    }
}
