/*
 * Builds a CustomTextInputEditText for a StateParameterModel. It uses the model's label as the
 * hint, its optional flag, a non-empty validator, a length limit and plain text input, and
 * pre-fills the model's current value. The model is stored as the tag so the field can be traced
 * back to its parameter.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class TextFieldFactory extends ViewFactory<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    public TextFieldFactory(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel model) {
        CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
        customTextInputEditText.setHint(model.getDisplayLabel());
        customTextInputEditText.setTag(model);
        customTextInputEditText.setOptional(model.isOptionalField());
        customTextInputEditText.addValidator(new NonEmptyTextValidator(customTextInputEditText));
        InputFilter[] fArray = new InputFilter[1];
        // The filter array holds only this length limit, so setFilters replaces any filters the
        // view already had.
        fArray[0] = new InputFilter.LengthFilter(model.getMaxLength());
        customTextInputEditText.setFilters(fArray);
        customTextInputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // A null value leaves the field empty; any other value is shown through its string form.
        if (model.getValue() != null) {
            customTextInputEditText.setText(String.valueOf(model.getValue()));
        }

        return customTextInputEditText;
    }
}
