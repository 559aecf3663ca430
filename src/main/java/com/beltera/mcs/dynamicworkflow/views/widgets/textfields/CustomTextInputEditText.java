package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.AbstractTextWatcher;
import com.beltera.mcs.BaseValidator;
import com.beltera.mcs.R;
import com.beltera.mcs.SoftKeyboardAware;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text field of a workflow form. Its value is the text as typed, or the formatter's plain text
 * where a formatter shows it formatted (an SSN with dashes gives the digits). It is valid when
 * every validator accepts the value; an optional field may also stay empty.
 */
public class CustomTextInputEditText extends TextInputEditText implements SoftKeyboardAware, DynamicEditTextLayout {

    private final List<BaseValidator> validators = new ArrayList<>();
    private AbstractTextWatcher formatter;
    private boolean optional;
    private boolean otpView;

    public CustomTextInputEditText(Context context) {
        super(context);
        init();
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setCustomSelectionActionModeCallback(new SelectionActionModeCallback());
        setLongClickable(false);
    }

    public void addValidator(BaseValidator validator) {
        validators.add(validator);
    }

    public void addValidators(BaseValidator... validators) {
        this.validators.addAll(Arrays.asList(validators));
    }

    public void setValidators(BaseValidator[] validators) {
        this.validators.clear();
        addValidators(validators);
    }

    public void setFormatter(AbstractTextWatcher formatter) {
        this.formatter = formatter;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public void setOTPView(boolean otpView) {
        this.otpView = otpView;
    }

    @Override
    public boolean isOtpField() {
        return otpView;
    }

    /** The OTP field is the one a received code is written into. */
    @Override
    public boolean isAutoFillTarget() {
        return otpView;
    }

    /**
     * Checks the value against the validators and shows the error of a failed check; an empty
     * optional field is valid.
     */
    public boolean validate() {
        Object value = getValue();
        if (optional && TextUtils.isEmpty((CharSequence) value)) {
            setFieldError(null);
            return true;
        }
        for (BaseValidator validator : validators) {
            if (!validator.isValid(value)) {
                setFieldError(getContext().getString(R.string.message_mendetory_fields));
                return false;
            }
        }
        setFieldError(null);
        return true;
    }

    /** Shows the error on the enclosing TextInputLayout, or on the field itself without one. */
    public void setFieldError(String error) {
        View parent = (View) getParent();
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        if (parent != null) {
            ((TextInputLayout) parent).setError(error);
        } else {
            setError(error);
        }
    }

    @Override
    public Object getValue() {
        if (formatter != null) {
            return formatter.getText();
        }
        return getText() != null ? getText().toString() : "";
    }

    @Override
    public void setValue(Object value) {
        setText(value != null ? String.valueOf(value) : "");
    }

    @Override
    public View getView() {
        return this;
    }

    /** Whether the field may be left empty. */
    @Override
    public boolean isInputFocused() {
        return optional;
    }

    /** Validates the field (see {@link #validate()}). */
    @Override
    public boolean isKeyboardShown() {
        return validate();
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        setImeOptions(imeOptions);
    }

    /**
     * Action-mode callback that offers no copy, cut or paste: the selection menu never opens.
     */
    public static class SelectionActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
