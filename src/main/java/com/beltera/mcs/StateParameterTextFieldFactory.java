/*
 * Builds the text input field for one workflow state parameter, with its setup chosen by the
 * parameter's key. A key with no matching StateParameterName gets a plain field that has the
 * display label as hint and the model as tag. CVV2 and SSN get a hint, tag, optional flag, length
 * validator, length filter, numeric input and an IME "next" action. SSN also gets a formatter.
 * Every other known name gets a bare field with no hint, tag or prefilled value.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class StateParameterTextFieldFactory extends ViewFactory<CustomTextInputEditText, StateParameterModel> {
    private Context context;

    public StateParameterTextFieldFactory(Context context) {
        this.context = context;
    }


    @Override
    public CustomTextInputEditText createView(StateParameterModel spModel) {
        // A null result here selects the plain-field branch below, and that field has no validator
        // or input type.
        StateParameterName spName = StateParameterName.get(spModel.getStateParamKey());

        CustomTextInputEditText textField;

        if (spName == null) {
            textField = new CustomTextInputEditText(context);
            textField.setHint(spModel.getDisplayLabel());
            textField.setTag(spModel);

            return textField;
        }

        switch (spName) {
            case CVV2:
            case SSN:
                textField = new CustomTextInputEditText(context);
                textField.setHint(spModel.getDisplayLabel());
                textField.setTag(spModel);
                textField.setOptional(spModel.isOptionalField());

                textField.addValidator(new TextLengthValidator(textField, spModel.getMinLength(), spModel.getMaxLength()));
                // LengthFilter stops input beyond the maximum length, so with a maximum of 4 a
                // fifth typed digit is rejected, while the validator also checks the minimum.
                textField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(spModel.getMaxLength())});

                if (spName.equals(StateParameterName.CVV2)) {
                    // When the masking resource flag is on, CVV2 is entered as a numeric password
                    // and shown through PasswordTransformationMethod. When it is off, the digits
                    // stay visible.
                    if (context.getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled)) {
                        textField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        textField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                } else {
                    textField.setInputType(InputType.TYPE_CLASS_NUMBER);

                    SsnTextWatcher ssnTextWatcher = new SsnTextWatcher(textField);
                    textField.setFormatter(ssnTextWatcher);
                }

                // The IME action "next" makes the keyboard's action key move focus on instead of
                // finishing input.
                textField.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // An existing value is shown through String.valueOf, so a non-String value appears
                // in its string form, and a null value leaves the field empty.
                if (spModel.getValue() != null) {
                    textField.setText(String.valueOf(spModel.getValue()));
                }

                break;

            // This branch skips the hint, tag and validation that the other branches set up.
            default:
                textField = new CustomTextInputEditText(context);
                break;
        }

        return textField;
    }
}
