package com.beltera.mcs;

import android.widget.TextView;

/**
 * A rule that a form field's value must meet. A rule implements validate, or isValid where it
 * replaces the whole check; fields ask isValid.
 */
public abstract class BaseValidator {

    protected final TextView view;

    public BaseValidator(TextView view) {
        this.view = view;
    }

    public boolean isValid(Object value) {
        return validate(value);
    }

    /** True when the value meets the rule; a rule with nothing to check accepts every value. */
    public boolean validate(Object value) {
        return true;
    }
}
