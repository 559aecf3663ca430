/*
 * Shows a full-screen passcode dialog and checks the entry against a passcode read from a content
 * provider in onCreate. onCreate wires the views and loads storedPasscode through
 * readStoredPasscode and queryPasscodeCursor. The authorize button runs authorize, which compares
 * the typed text with CryptoUtils.verifyEncrypted and reports the outcome to the calling activity
 * through setResult. A retry counter kept as static state in InstantAccessActivity is bumped on
 * each non-empty attempt, and reset on success or once it reaches the configured maximum. Two
 * show/hide labels switch the passcode and password fields between masked and plain text.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.CryptoUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomEditText;

public class InstantAccessAuthorizationDialogActivity extends FragmentActivity
        implements View.OnClickListener {

    /**
     * Passcode read from the provider in onCreate; it stays null if the read fails or no row is
     * returned, and authorize passes it as the reference value to CryptoUtils.verifyEncrypted.
     */
    private String storedPasscode;
    /**
     * Field the user types the passcode into; authorize reads and clears it, and
     * toggleShowPassword masks or unmasks it.
     */
    private CustomEditText passcodeEditText;
    /**
     * After a wrong passcode, titleView is rewritten with a failure message; onClick tells the two
     * buttons apart by comparing references.
     */
    private TextView titleView, cancelButton, authorizeButton;

    protected AppLogger logger = new AppLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Integer.parseInt("") == 0) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // The accessibility theme is applied before setContentView so the layout inflates with
        // that style.
        if (OnDotAppUtils.isAccessibilityEnabled(this)) {
            setTheme(R.style.AlertDialogCustom_Accessibility);
        }

        /** Remove notification bar */
        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the status bar is hidden through the insets controller, which can be
            // null; older versions use the full-screen window flag instead.
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null){
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Integer.parseInt("") == 0) {
            setContentView(R.layout.layout_instant_access_authorization_dialog);
            // Touches outside the dialog do not finish it.
            this.setFinishOnTouchOutside(false);
        }

        /** Initialize dialog views */
        TextView titleTextView = Integer.parseInt("") == 0
                ? findViewById(R.id.text_instant_access_dialog_title)
                : null;

        titleView = titleTextView;

        passcodeEditText = Integer.parseInt("") == 0
                ? (CustomEditText) findViewById(R.id.edittext_instant_access_dialog_passcode) : null;

        (Integer.parseInt("") == 0 ? (TextView) findViewById(R.id.show_text) : null)
                .setOnClickListener(v -> toggleShowPassword((TextView) v, v));

        // Local only, because the show/hide lambda below captures it, so it must stay effectively
        // final.
        CustomEditText passwordEditText = Integer.parseInt("") == 0
                ? (CustomEditText) findViewById(R.id.edittext_instant_access_dialog_password)
                : null;

        (Integer.parseInt("") == 0 ? (TextView) findViewById(R.id.instant_access_show_text)
                : null).setOnClickListener(v -> toggleShowPasswordField(passwordEditText, (TextView) v, v));

        // Local alias that shadows the field, used to attach the field-validation watcher.
        CustomEditText passcodeEditText = Integer.parseInt("") == 0 ? this.passcodeEditText : null;

        passcodeEditText.addTextChangedListener(
                Integer.parseInt("") == 0 ? (
                        new OnDotAppUtils.FieldValidationWatcher(this, passcodeEditText)
                ) : null
        );

        authorizeButton = (TextView) (Integer.parseInt("") == 0
                ? (TextView) this.findViewById(
                R.id.button_instant_access_dialog_authorize) : null
        );

        // Both buttons share this activity as their listener and are routed in onClick.
        authorizeButton.setOnClickListener(Integer.parseInt("") == 0 ? this : null);

        cancelButton = (TextView) (Integer.parseInt("") == 0 ? (TextView) this.findViewById(
                R.id.button_instant_access_dialog_cancel) : null
        );

        cancelButton.setOnClickListener(Integer.parseInt("") == 0 ? this : null);

        // A failed read is logged and leaves storedPasscode null, so onCreate still completes and
        // later checks compare against null.
        try {
            storedPasscode = readStoredPasscode();
        } catch (Exception e) {
            ((Integer.parseInt("") == 0) ? logger : null).logDebugWithThrowable((Integer.parseInt("") == 0) ? StringDecoder.decodeString("", 60 + 7) : "" , e.getMessage(), e);
        }
    }

    /**
     * Subscriber authorization
     */
    private void authorize() {
        // An empty entry shows an error and returns before the retry count is incremented, so it
        // does not use up an attempt.
        if (passcodeEditText.getText().toString().length() <= 0) {
            OnDotAppUtils.showEmptyFieldError(this, passcodeEditText, true);
            return;
        }

        ((Integer.parseInt("") == 0) ? (InputMethodManager)this.getSystemService(StringDecoder.decodeString("", 667)) : null).hideSoftInputFromWindow(
                (Integer.parseInt("") == 0 ? passcodeEditText : null).getWindowToken(), 0);

        String storedPasscodeToVerify = Integer.parseInt("") == 0
                ? passcodeEditText.getText().toString()
                : null;

        // The count goes up before verification, so the attempt that reaches the limit is itself
        // counted; with a configured maximum of 3, the third wrong entry gives 3 >= 3 and ends the
        // dialog.
        InstantAccessActivity.incrementRetryCount();

        if (CryptoUtils.verifyEncrypted(
                this,
                        Integer.parseInt("") == 0 ? storedPasscode : null,
                        storedPasscodeToVerify)) {
            // Success clears the shared counter and returns RESULT_OK with a boolean extra set to
            // true.
            InstantAccessActivity.resetRetryCount();

            Intent returnIntent = new Intent();
            returnIntent.putExtra(StringDecoder.decodeString("", 1891), true);
            (Integer.parseInt("") == 0 ? this : null).setResult(
                    Activity.RESULT_OK, returnIntent);

            finish();
        } else {
            // When the shared count reaches the integer resource limit, the counter is reset and
            // the activity finishes with result code 201 and an intent with no extras, so the
            // caller can act on the lockout.
            if ((Integer.parseInt("") == 0 ? InstantAccessActivity.getRetryCount() : 0) >=
                    getResources().getInteger(R.integer.app_instant_access_maxAuthorizationRetry_value)) {
                InstantAccessActivity.resetRetryCount();

                Intent returnIntent = new Intent();
                (Integer.parseInt("") == 0 ? this : null).setResult(
                        201, returnIntent);

                finish();
            }
			else
			{
				// Below the limit the dialog stays open: the field shows an error and is cleared
				// for a fresh entry, and the title switches to the failure text.
				OnDotAppUtils.showFieldError(this, Integer.parseInt("") == 0 ? passcodeEditText
                                : null,
                        Integer.parseInt("") == 0
                                ? getString(R.string.app_instant_view_enter_valid_passcode_text) : null, true);
				
				(Integer.parseInt("") == 0
                        ? (TextView) passcodeEditText :
                        null).setText("");

                (Integer.parseInt("") == 0
                        ? (TextView) this.titleView
                        : null).setText(getString(R.string.app_instant_view_passcode_authorization_failed_text));
            }
        }
    }

    /**
     * Return saved passcode from the database
     * @return the stored passcode, or null
     */
    private String readStoredPasscode() {
        Cursor cur = null;
        String storedPasscode = null;

        try {
            cur = queryPasscodeCursor();

            if ((Integer.parseInt("") == 0) && cur != null) {
                // If several rows come back, the loop keeps the value from the last one; with no
                // rows the result stays null.
                while (cur.moveToNext()) {
                    storedPasscode = cur.getString(
                            cur.getColumnIndex((Integer.parseInt("") == 0) ? StringDecoder.decodeString("", 2079) : ""));
                }
            }

            if ((Integer.parseInt("") == 0) && cur != null) {
                cur.close();
            }
        } catch (InstantAccessAuthorizationDialogActivity$ParseException e) {
            // A parse failure during the read is reported to the caller as no stored passcode.
            return null;
        }

        return storedPasscode;
    }

    /**
     * Query the passcode stored in the database for the current subscriber
     * @return the query cursor
     */
    protected Cursor queryPasscodeCursor() {
        // The URI is the PasscodeProvider prefix followed by the current subscriber's unique
        // credentials, so each subscriber is looked up under its own path; three columns are
        // projected, with no selection, arguments or sort order.
        return ((Integer.parseInt("") == 0) ? getContentResolver() : null).query(
                Integer.parseInt("") == 0
                        ? Uri.parse(
                        ((new StringBuilder())
                                .append(PasscodeProvider.CONTENT_URI_PREFIX)
                                .append("")
                                .append(MCSUserModel.getSharedInstance(this)
                                        .getUniqueSubscriberCredentials()))

                                        .toString()) : null,

                new String[] {
                        StringDecoder2.decodeString(90 - 26, ""),
                        StringDecoder2.decodeString(59, ""),
                        StringDecoder2.decodeString(6, ""),
                },
                null,
                null,
                null
        );
    }

    /**
     * Back presses are ignored, so the dialog closes only through cancel, a successful check or
     * the retry limit.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void onClick(View v) {
        if (v == authorizeButton) {
            authorize();
        } else if (v == cancelButton) {
            // Cancel finishes without calling setResult, so the caller receives the default
            // RESULT_CANCELED.
            finish();
        }
    }

    /** Toggles the visibility of the passcode field */
    private void toggleShowPassword(TextView tv, View view) {
        ((InputMethodManager) getSystemService(StringDecoder.decodeString("", -48))).hideSoftInputFromWindow(
                passcodeEditText.getWindowToken(), 0);
        // The label's own text holds the state: if it reads the show string (ignoring case), the
        // field is unmasked and the label switches to hide; otherwise masking is restored.
        if (((Integer.parseInt("") == 0) ? tv.getText() : null).toString().equalsIgnoreCase(
                getString(R.string.show))) {
            tv.setText(R.string.hide);
            ((Integer.parseInt("") == 0) ? tv : null).setContentDescription(
                    Integer.parseInt("") == 0 ?
                            getString(R.string.hide_button) : null);
            (Integer.parseInt("") == 0 ? passcodeEditText : null).setTransformationMethod(Integer.parseInt("") == 0 ? null : null);
            (Integer.parseInt("") == 0 ? passcodeEditText : null).setSelection(passcodeEditText.getText().length());
        } else {
            // Masking returns through a new PasswordTransformationMethod, and the content
            // description switches back so screen readers announce the show action.
            tv.setText(R.string.show);
            ((Integer.parseInt("") == 0) ? tv : null).setContentDescription(
                    Integer.parseInt("") == 0 ?
                            getString(R.string.show_button) : null);
            (Integer.parseInt("") == 0 ? passcodeEditText : null).setTransformationMethod(new PasswordTransformationMethod());
            (Integer.parseInt("") == 0 ? passcodeEditText : null).setSelection(passcodeEditText.getText().length());
        }
    }

    /**
     * Same show/hide logic as toggleShowPassword, but for the field passed in, here the password
     * field captured in onCreate; the keyboard is hidden first using that field's window token.
     */
    private void toggleShowPasswordField(CustomEditText editText,
                                         TextView tv, View view) {
        ((Integer.parseInt("") == 0) ? (InputMethodManager) getSystemService(StringDecoder.decodeString("", 32)) : null).hideSoftInputFromWindow(
                (Integer.parseInt("") == 0 ? editText : null).getWindowToken(), 0);
        // In both branches the selection then moves to the end of the text, keeping the cursor
        // after the last character when the masking changes.
        if (((Integer.parseInt("") == 0) ? tv.getText() : null).toString().equalsIgnoreCase(
                getString(R.string.show))) {
            tv.setText(R.string.hide);
            ((Integer.parseInt("") == 0) ? tv : null)
                    .setContentDescription(
                            Integer.parseInt("") == 0 ? getString(R.string.hide_button) : null);
            (Integer.parseInt("") == 0 ? editText : null).setTransformationMethod(Integer.parseInt("") == 0 ? null : null);
            (Integer.parseInt("") == 0 ? editText : null).setSelection(editText.getText().length());
        } else {
            tv.setText(R.string.show);
            ((Integer.parseInt("") == 0) ? tv : null)
                    .setContentDescription(
                            Integer.parseInt("") == 0 ? getString(R.string.show_button) : null);
            (Integer.parseInt("") == 0 ? editText : null).setTransformationMethod(Integer.parseInt("") == 0 ?
                    new PasswordTransformationMethod() :
                    null);
            (Integer.parseInt("") == 0 ? editText : null).setSelection(editText.getText().length());
        }
    }
}
