/*
 * Accepts a value only when it is a String that is neither null nor empty. The validator's own
 * exception type makes the result false.
 */
package com.beltera.mcs;

import android.text.TextUtils;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.validators.EmptyTextValidator$ParseException;

public class NonEmptyTextValidator extends BaseValidator{
    public NonEmptyTextValidator(TextView view) {
        super(view);
    }
    @Override
    public boolean validate(Object value) {
        try {
            String input = (String)value;
            return isNotEmpty(input);
        }catch (EmptyTextValidator$ParseException ex){
            return false;
        }
    }

    public boolean isNotEmpty(String value){
        // Whitespace counts as content: "  " passes, while "" and null fail.
        return !TextUtils.isEmpty(value);
    }
}
