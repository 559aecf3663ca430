/*
 * Shows a date-of-birth entry screen and sends the typed value for verification. initScreen builds
 * the layout and a UserVerificationPresenter, passing this activity twice because it implements
 * both PushProvisioningCallbacks and ActionCallback. setupViews then wires a masked input field
 * and the Next button. onClick checks the field locally and calls submitDob only when that check
 * passes. The outcome is handled in onAction, which dismisses the loading view, or in onErrorCode,
 * which shows an inline message or replaces the journey with DcsInfoActivity, and onResume empties
 * the field whenever the screen returns.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.FieldValidator;
import com.beltera.mcs.JourneyNavigator;
import com.beltera.mcs.MaskTextWatcher;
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

public class ConfirmDOBActivity extends DcsBaseActivity implements PushProvisioningCallbacks, View.OnClickListener, ActionCallback {

    private CustomEditText inputField;
    private TextView errorView;
    /**
     * Created in initScreen, so onClick and submitDob expect it to be set before the Next button
     * can be pressed.
     */
    private UserVerificationPresenter verificationRequest;
    private Button nextButton;

    @Override
    public void initScreen() {

        verificationRequest = new UserVerificationPresenter(this, this);

        // The view is inflated without a parent and handed to the base class's setContentLayout,
        // which attaches it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(79, ""));
        View contentView = inflater.inflate(R.layout.dcs_activity_confirm_dob, null);
        setContentLayout(contentView);

        // The toolbar gets the discard popup and back navigation; setupViews runs last because it
        // looks up views inside the layout that was just set.
        setupToolbar(getString(R.string.dcs_confirm_dob_title), DCS_DISCARD_POPUP.ENABLED);
        setBackEnabled(true);
        setupViews();
    }

    private void setupViews() {
        /**
         * Confirm DOB input view setup.
         */
        final String mask = StringDecoder.decodeString("", 4);

        CustomTextInputFieldWithInlineError textInputField = findViewById(R.id.text_input_dob);
        // Capping the field at the mask's length stops typing past the formatted length.
        textInputField.setMaximumLength(mask.length());
        TextInputLayout hintView = textInputField.findViewById(R.id.dynamicFormLabel);
        hintView.setHint(getString(R.string.dcs_confirm_dob_hint_text));
        hintView.setContentDescription(getString(R.string.dcs_confirm_dob_hint_ada_text));
        inputField = textInputField.findViewById(R.id.dynamicFormTextEdit);
        inputField.setInputType(4096);
        // The key listener limits which characters can be typed, on top of the input type set just
        // above.
        inputField.setKeyListener(DigitsKeyListener.getInstance(StringDecoder.decodeString("", 230)));
        // Subclasses the mask watcher so each edit first hides any inline error left by a failed
        // Next press and then lets the mask logic run; errorView is read only when text changes,
        // which is after it is assigned below.
        MaskTextWatcher watcher = new MaskTextWatcher(mask) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorView.setVisibility(View.GONE);
                super.onTextChanged(s, start, before, count);
            }
        };
        inputField.addTextChangedListener(watcher);
        errorView = textInputField.findViewById(R.id.dynamicErrorMessage);
        errorView.setVisibility(View.GONE);


        /**
         * Button next
         */
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);

    }

    /**
     * Catching click on a button.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v == nextButton) {
                // validateDate returns a map. Its status entry is compared case-insensitively with
                // the passing value, and only a match submits the text. Otherwise the message
                // entry of the same map becomes the inline error.
                Map validationResults = FieldValidator.validateDate(this, inputField);
                if (((String) validationResults.get(StringDecoder2.decodeString(60, ""))).equalsIgnoreCase(StringDecoder2.decodeString(5, ""))) {
                    String input = inputField.getText().toString();
                    submitDob(input);

                } else {
                    errorView.setText((CharSequence) (Integer.parseInt("") == 0 ? validationResults.get(StringDecoder2.decodeString(42, "")) : null));
                    errorView.setVisibility(View.VISIBLE);
                }

            }
        } catch (ConfirmDOBActivity$IOException e) {
        }
    }

    /**
     * Passes the field's text exactly as it stands to the presenter.
     */
    private void submitDob(String input) {
        try {
            verificationRequest.requestVerification(input);
        } catch (ConfirmDOBActivity$IOException e) {
        }
    }

    @Override
    public void onCancel() {
        try {
            // Tells the shared CardIssuanceManager that the journey is hidden, passing this
            // activity both as the screen and as the callback.
            CardIssuanceManager.getInstance().onJourneyHidden(this, this);
        } catch (ConfirmDOBActivity$IOException e) {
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
        // Only the loading view is closed, so the entered date stays in the field.
        dismissDcsLoadingView();
    }

    @Override
    public void onErrorCode(int statusCode, String errorMessage) {
        // 102 shows the given message inline with no fallback text, unlike the default branch. 105
        // and 100 each open DcsInfoActivity with their own extra key and value, then finish the
        // journey activity.
        switch (statusCode) {
            case 102:
                showError(errorMessage);
                break;
            case 105:
                Intent intent = new Intent(this, DcsInfoActivity.class);
                if (Integer.parseInt("") == 0) {
                    intent.putExtra(StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(32, ""));
                }
                startActivity(intent);
                JourneyNavigator.finishJourneyActivity(this);
                break;
            case 100:
                Intent infoIntent = new Intent(this, DcsInfoActivity.class);
                if (Integer.parseInt("") == 0) {
                    infoIntent.putExtra(StringDecoder2.decodeString(1755, ""), StringDecoder2.decodeString(130, ""));
                }
                startActivity(infoIntent);
                JourneyNavigator.finishJourneyActivity(this);
                break;
            default:
                String error = errorMessage;
                // A null or empty message, for example code 500 with "", is replaced by the
                // generic unknown_error string.
                if (error == null || error.isEmpty()) {
                    error = getString(R.string.unknown_error);
                }
                showError(error);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any entered date each time the screen comes back to the foreground; the null
        // check covers a resume before setupViews has assigned the field.
        if (inputField != null && !TextUtils.isEmpty(inputField.getText().toString())) {
            inputField.setText("");
        }
    }
}
