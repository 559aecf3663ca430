package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.ActionHandler3;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgotPassword extends BaseActivity implements View.OnClickListener {
    private EditText loginNameField;
    private EditText resetTokenField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private CheckBox resetTokenCheckBox;
    private boolean submitting;
    private boolean skipResume;
    private String resetDescription;
    private TextView forgotPasswordDesc;


    private void updateSubmitMode(final LinearLayout infoContainer, final CompoundButton buttonView, final boolean isChecked) {
        loginNameField.setImeOptions(EditorInfo.IME_NULL);

        if (isChecked) {
            submitButton.setImageResource(R.drawable.save_action_icon);
            resetDescription = getResources().getString(R.string.reset_tocken);
            infoContainer.setVisibility(View.VISIBLE);
            loginNameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            confirmPasswordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        else {
            submitButton.setImageResource(R.drawable.email_send_icon);
            this.resetDescription = getResources().getString(R.string.send_security_tocken);
            loginNameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            infoContainer.setVisibility(View.GONE);
        }

        this.submitButton.setContentDescription(this.resetDescription);
        loginNameField.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void toggleConfirmPasswordVisibility(TextView showToggle, View parentView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decodeString("rrmkk_lgwljb", -101));
        imm.hideSoftInputFromWindow(confirmPasswordField.getWindowToken(), 0);

        if (showToggle.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            showToggle.setText(R.string.hide);
            showToggle.setContentDescription(getString(R.string.hide_button));
            confirmPasswordField.setTransformationMethod(null);
            confirmPasswordField.setSelection(confirmPasswordField.getText().length());
        }
        else {
            showToggle.setText(R.string.show);
            showToggle.setContentDescription(getString(R.string.show_button));
            confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            confirmPasswordField.setSelection(confirmPasswordField.getText().length());
        }
    }

    protected void showMessage(final String script) {
        if(this.resetTokenField != null) {
            this.resetTokenField.setText(script);
        }
        this.skipResume = true;
    }

    private void toggleResetTokenVisibility(TextView showToggle, View parentView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder2.decodeString(943, "f~aggKxscpv~"));
        imm.hideSoftInputFromWindow(resetTokenField.getWindowToken(), 0);

        if (showToggle.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            showToggle.setText(R.string.hide);
            showToggle.setContentDescription(getString(R.string.hide_button));
            resetTokenField.setTransformationMethod(null);
            resetTokenField.setSelection(resetTokenField.getText().length());
        }
        else {
            showToggle.setText(R.string.show);
            showToggle.setContentDescription(getString(R.string.show_button));
            resetTokenField.setTransformationMethod(new PasswordTransformationMethod());
            resetTokenField.setSelection(resetTokenField.getText().length());
        }
    }

    private void showResultMessage(final int returnCode, final String message) {
        try {
            switch (returnCode) {
                case -1:
                case 2:
                    if (message.length() > 0) {
                        this.showAlertDialog((DialogCallback) null, Integer.parseInt("0") == 0 ? getString(R.string.app_appName_value) : null, message, getString(R.string.app_global_ok_text), (String) null, (String) null);
                    }
                    break;
                case 0:
                    if (this.resetTokenCheckBox.isChecked()) {
                        Intent result = new Intent();
                        result.putExtra(StringDecoder.decodeString("navufol", 3), message);
                        setResult(100, result);
                        finish();
                    }
                    else {
                        if (message.length() > 0) {
                            this.showAlertDialog((DialogCallback) null, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), (String) null, (String) null);
                        }

                        this.resetTokenCheckBox.setChecked(true);
                    }
                    break;
                default:
                    //Intentional do nothing
                    break;
            }
        }
        catch (ForgotPassword$ArrayOutOfBoundsException e) {
            //Intentional do nothing
        }
    }

    private void toggleNewPasswordVisibility(TextView showToggle, View parentView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decodeString("ptkiiAr%5*, ", 57));
        imm.hideSoftInputFromWindow(newPasswordField.getWindowToken(), 0);
        if (showToggle.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            showToggle.setText(R.string.hide);
            showToggle.setContentDescription(getString(R.string.hide_button));
            newPasswordField.setTransformationMethod(null);
            newPasswordField.setSelection(newPasswordField.getText().length());
        } else {
            showToggle.setText(R.string.show);
            showToggle.setContentDescription(getString(R.string.show_button));
            newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            newPasswordField.setSelection(newPasswordField.getText().length());
        }
    }

    @Override
    public void onPreLayout() {
        if (this.presenter == null) {
            this.presenter = new ActionHandler3(this, this);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("}sj{`bHqw|w}i{m", Integer.parseInt("0") != 0 ? 1 : 17));
        setContentLayout(inflater.inflate(R.layout.layout_forgot_password, null));
        final LinearLayout infoContainer = findViewById(R.id.password_fileds_layout);
        this.resetTokenCheckBox = findViewById(R.id.checkbox_reset_token);
        this.forgotPasswordDesc = findViewById(R.id.forgot_pwd_desc);
        this.submitButton.setVisibility(View.VISIBLE);
        this.submitButton.setImageResource(R.drawable.email_send_icon);
        this.submitButton.setContentDescription(getResources().getString(R.string.send_security_tocken));
        this.submitButton.setOnClickListener(this);
        this.loginNameField = findViewById(R.id.login_name);
        this.loginNameField.setContentDescription(getResources().getString(R.string.username));
        this.loginNameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.loginNameField.addTextChangedListener(new OnDotAppUtils.FieldValidationWatcher(this, this.loginNameField));
        this.resetTokenField = findViewById(R.id.reset_token);
        this.resetTokenField.setContentDescription(getResources().getString(R.string.security_token));
        this.resetTokenField.addTextChangedListener(new OnDotAppUtils.FieldValidationWatcher(this, this.resetTokenField));
        this.newPasswordField = findViewById(R.id.new_password);
        this.newPasswordField.setContentDescription(getResources().getString(R.string.new_password));
        this.newPasswordField.setOnLongClickListener(blockLongClickListener);
        this.newPasswordField.addTextChangedListener(new OnDotAppUtils.FieldValidationWatcher(this, this.newPasswordField));
        this.confirmPasswordField = findViewById(R.id.confirm_password);
        this.confirmPasswordField.setContentDescription(getResources().getString(R.string.confirm_password));
        this.confirmPasswordField.setOnLongClickListener(blockLongClickListener);
        this.confirmPasswordField.addTextChangedListener(new OnDotAppUtils.FieldValidationWatcher(this, this.confirmPasswordField));
        AppSettings settings = AppSettings.getInstance();
        Context appContext = getApplicationContext();
        String settingsKey = StringDecoder.decodeString("JHO@DT\\L]\\G^@WKEY[QZC", 825 / 125);
        String newPasswordMessage = settings.getCombinedString(appContext, settingsKey, null);
        if (newPasswordMessage.equalsIgnoreCase("") || newPasswordMessage.equalsIgnoreCase(StringDecoder.decodeString("HJANFVZJ_^Y@BUMC[Y_TA", 4))) {
            newPasswordMessage = getString(R.string.app_global_enterNewPassword_text);
        }
        TextView info = findViewById(R.id.password_help);
        info.setText(newPasswordMessage);
        if (this.resetTokenCheckBox.isChecked()) {
            infoContainer.setVisibility(View.VISIBLE);
        } else {
            infoContainer.setVisibility(View.GONE);
        }
        CompoundButton.OnCheckedChangeListener changeListener = (buttonView, isChecked) -> updateSubmitMode(infoContainer, buttonView, isChecked);
        this.resetTokenCheckBox.setOnCheckedChangeListener(changeListener);
        setupToolbar(true, false, false, getString(R.string.app_forgot_forgotPassword_text));
        this.focusView.setFocusable(true);
        this.focusView.requestFocus();
        this.focusView.sendAccessibilityEvent(32768);
        this.focusView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        final TextView resetTokenToggle = findViewById(R.id.security_token_show_text);
        resetTokenToggle.setOnClickListener(e -> {
            toggleResetTokenVisibility(resetTokenToggle, e);
        });
        final TextView newPasswordToggle = findViewById(R.id.new_password_show_text);
        newPasswordToggle.setOnClickListener(e -> {
            toggleNewPasswordVisibility(newPasswordToggle, e);
        });
        final TextView confirmPasswordToggle = findViewById(R.id.confirm_password_show_text);
        confirmPasswordToggle.setOnClickListener(e -> {
            toggleConfirmPasswordVisibility(confirmPasswordToggle, e);
        });
    }

    public void submitForm() {
        OnDotAppUtils.setFieldError(this, this.loginNameField, false);
        OnDotAppUtils.setFieldError(this, this.resetTokenField, false);
        OnDotAppUtils.setFieldError(this, this.newPasswordField, false);
        OnDotAppUtils.setFieldError(this, this.confirmPasswordField, false);
        if (this.resetTokenCheckBox.isChecked()) {
            boolean valid = true;
            boolean focusAvailable = true;
            if (TextUtils.isEmpty(this.loginNameField.getText().toString().trim())) {
                this.loginNameField.requestFocus();
                OnDotAppUtils.setFieldError(this, this.loginNameField, true);
                valid = false;
            }
            if (TextUtils.isEmpty(this.resetTokenField.getText().toString().trim())) {
                this.resetTokenField.requestFocus();
                OnDotAppUtils.setFieldError(this, this.resetTokenField, true);
                valid = false;
                focusAvailable = false;
            }
            if (TextUtils.isEmpty(this.newPasswordField.getText().toString().trim())) {
                if (focusAvailable) {
                    this.newPasswordField.requestFocus();
                }
                OnDotAppUtils.setFieldError(this, this.newPasswordField, true);
                valid = false;
                focusAvailable = false;
            }
            if (TextUtils.isEmpty(this.confirmPasswordField.getText().toString().trim())) {
                if (focusAvailable) {
                    this.confirmPasswordField.requestFocus();
                }
                OnDotAppUtils.setFieldError(this, this.confirmPasswordField, true);
                valid = false;
            }
            if (!this.newPasswordField.getText().toString().equals(this.confirmPasswordField.getText().toString())) {
                showErrorMessage(getString(R.string.app_changepassword_confirmPasswordShouldBeSame_text), false);
                return;
            }
            if (!valid) {
                return;
            }
        } else if (TextUtils.isEmpty(this.loginNameField.getText().toString().trim())) {
            this.loginNameField.requestFocus();
            OnDotAppUtils.setFieldError(this, this.loginNameField, true);
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder2.decodeString(-65, "v.177\u001b(#3 &."));
        imm.hideSoftInputFromWindow(this.loginNameField.getWindowToken(), 0);
        this.submitting = true;
        HashMap data = new HashMap();
        data.put(StringDecoder2.decodeString(Integer.parseInt("0") != 0 ? 1 : 3, "okboiFhgn"), this.loginNameField.getText().toString());
        if (Integer.parseInt("0") == 0) {
            data.put(StringDecoder2.decodeString(-105, "\u007fyjH~oxjKojgm"), this.resetTokenCheckBox.isChecked());
        }
        if (this.resetTokenCheckBox.isChecked()) {
            data.put(StringDecoder2.decodeString(1281, "sgpaqRhcld"), this.resetTokenField.getText().toString());
            if (Integer.parseInt("0") == 0) {
                data.put(StringDecoder2.decodeString(-47, "?7$\u00044%$/6(?"), this.newPasswordField.getText().toString());
            }
            data.put(StringDecoder2.decodeString(4, "v`Ci|lx[m~}x\u007fcv"), this.confirmPasswordField.getText().toString());
        }
        this.presenter.handleAction(StringDecoder2.decodeString(Integer.parseInt("0") == 0 ? 107 : 1, "-#?) $\u00013 '\"9%<"), data);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.action_button && !this.submitting) {
            submitForm();
        }
    }

    @Override
    public void onData(final Map<String, Object> data) {
        if (data == null) {
            return;
        }
        try {
            Map<String, Object> map = getResponseData(data);
            final String status = getResponseStatus(data);
            this.submitting = false;
            if (handleResponseStatus(status)) {
                return;
            }
            if (map == null) {
                return;
            }

            int resultCode = getResultCode(map);
            String message = getResultMessage(map, null);
            this.showResultMessage(resultCode, message);
            this.submitting = false;

            this.focusView.requestFocus();
        }
        catch (ForgotPassword$ArrayOutOfBoundsException e) {
            //Intentional do nothing
        }
    }


    @Override
    public void onError() {
        try
        {
            super.onError();
            this.submitting = false;
        }
        catch (ForgotPassword$ArrayOutOfBoundsException e) {
            //Intentional do nothing
        }
    }

    @Override
    protected void onPause() {
        try
        {
            super.onPause();
            handlePause();
        }
        catch (ForgotPassword$ArrayOutOfBoundsException e) {
            //Intentional do nothing
        }
    }

    @Override
    protected void onPostResume() {
        try
        {
            super.onPostResume();
            super.scheduleDelayed(500L);
        }
        catch (ForgotPassword$ArrayOutOfBoundsException e) {
            //Intentional do nothing
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleResume();
        if (!this.skipResume) {
            this.loginNameField.setText("");

            if (Integer.parseInt("0") == 0) {
                this.resetTokenField.setText("");
                this.newPasswordField.setText("");
                this.confirmPasswordField.setText("");
            }
            this.submitting = false;
        }
        else {
            this.skipResume = false;
        }
    }

    private void handlePause() {
        hideKeyboard(this);
    }

    private void handleResume() {
        resetState();
    }
}
