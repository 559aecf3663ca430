/*
 * Validates a text field by length, accepting only non-empty strings whose length lies within the
 * inclusive minimum and maximum given at construction.
 */
package com.beltera.mcs;

import android.text.TextUtils;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.validators.TextLengthException;

public class TextLengthValidator extends BaseValidator {
    private int minLength;
    private int maxLength;

    @Override
    public boolean isValid(Object value) {
        try {
            // Only TextLengthException is caught here, so the cast assumes the field's value is a
            // String.
            return isLengthValid((String) value);
        } catch (TextLengthException e) {
            return false;
        }
    }
    public boolean isLengthValid(String value) {
        boolean isValid = false;
        try {
            // Null or empty input is always invalid, even when minLength is 0. For example, with
            // bounds 2 and 5, "abc" (3) passes while "a" (1) and "abcdef" (6) fail.
            if (!TextUtils.isEmpty(value)) {
                int length = value.length();
                // check if value within the range
                if (length < minLength || length > maxLength) {
                    // invalid
                    isValid = false;
                } else {
                    // Valid
                    isValid = true;
                }
            }
        } catch (TextLengthException e) {
        }
        return isValid;
    }

    public TextLengthValidator(TextView textView, int minLength, int maxLength) {
        super(textView);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }
}
