package com.beltera.mcs;

import android.widget.TextView;

/**
 * A required field must not be left empty.
 */
public class RequiredFieldValidator extends NonEmptyTextValidator {

    public RequiredFieldValidator(TextView view) {
        super(view);
    }
}
