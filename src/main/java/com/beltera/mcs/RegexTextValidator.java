/*
 * Validates a TextView's input against the pattern given at construction by delegating the match
 * to RegexUtils. A PatternTextValidator$Exception from matching yields false rather than
 * propagating.
 */
package com.beltera.mcs;

import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.validators.PatternTextValidator$Exception;

public class RegexTextValidator extends BaseValidator {
    String pattern;

    public RegexTextValidator(TextView view, String pattern1) {
        super(view);
        pattern = pattern1;
    }


    @Override
    public boolean validate(Object input) {
        try {
            // A non-String input throws ClassCastException here, and the catch below does not
            // cover it.
            return matchesPattern((String) input);
        } catch (PatternTextValidator$Exception e) {
            return false;
        }

    }

    public boolean matchesPattern(String input) {
        try {
            return RegexUtils.matches(input, pattern);
        } catch (PatternTextValidator$Exception e) {
            return false;
        }
    }
}
