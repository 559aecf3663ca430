/*
 * Validates a zip-code field for BaseValidator by casting the value to String and passing it to
 * OnDotAppUtils.isValidZipCode.
 */
package com.beltera.mcs;

import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.validators.ZipCodeValidationException;
import com.beltera.mcs.utils.OnDotAppUtils;

public class ZipCodeTextValidator extends BaseValidator {
    @Override
    public boolean validate(Object value) {
        try {
            // The value must be a String or null; any other type raises ClassCastException, which
            // is not caught here.
            return isValidZipCode((String)value);
        } catch (ZipCodeValidationException e) {

        }
        // Reached only after a ZipCodeValidationException, which makes the value count as invalid.
        return false;
    }

    public boolean isValidZipCode(String zipCode) {
        return OnDotAppUtils.isValidZipCode(zipCode);
    }

    public ZipCodeTextValidator(TextView textView) {
        super(textView);
    }
}
