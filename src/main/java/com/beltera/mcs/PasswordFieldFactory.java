/*
 * Builds a masked password input from a StateParameterModel, applying its label, optional flag,
 * length limits and any preset value.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class PasswordFieldFactory extends ViewFactory<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    public PasswordFieldFactory(Context context) {
        this.context = context;
    }

    public CustomTextInputEditText createView(StateParameterModel model) {
        CustomTextInputEditText mView = new CustomTextInputEditText(context);
        mView.setHint(model.getDisplayLabel());

        // The model is stored as the view's tag, which ties the field to its parameter.
        mView.setTag(model);
        mView.setOptional(model.isOptionalField());
        // The validator checks both bounds, while the LengthFilter below stops input past the
        // maximum; with a maximum of 8, a ninth typed character is rejected.
        mView.addValidator(new TextLengthValidator(mView, model.getMinLength(), model.getMaxLength()));
        InputFilter[] ifarray = new InputFilter[1];
        ifarray[0] = new InputFilter.LengthFilter(model.getMaxLength());
        mView.setFilters(ifarray);
        mView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mView.setTransformationMethod(new PasswordTransformationMethod());
        mView.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        if(model.getValue() != null){
            // String.valueOf turns any value type into text, and a null value leaves the field
            // empty.
            mView.setText(String.valueOf(model.getValue()));
        }

        return mView;
    }

}
