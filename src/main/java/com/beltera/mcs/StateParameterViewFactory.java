/*
 * Builds a display-only text field for one state parameter model. The label becomes the hint, the
 * value becomes the text, and the model is stored as the view's tag. Description parameters show
 * their label as the text instead.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.InputType;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class StateParameterViewFactory extends DynamicViewBase<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    public StateParameterViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText createView(StateParameterModel model) {

        CustomTextInputEditText editText = new CustomTextInputEditText(context);
        editText.setHint(model.getDisplayLabel());
        // Storing the model as the tag lets it be read back from the view with getTag.
        editText.setTag(model);
        editText.setOptional(model.isOptionalField());
        // Focus, touch focus and enabled are all switched off, and the input type is set to
        // TYPE_NULL below. Together these make the field display-only, with no keyboard.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setEnabled(false);

        if (model.getValue() != null)
            editText.setText(String.valueOf(model.getValue()));

        editText.setInputType(InputType.TYPE_NULL);
        // For option and page descriptions, the label replaces any value set above and the hint is
        // cleared. For example, a model with label L and value 5 shows L, not 5.
        if (StateParameterName.get(model.getStateParamKey()) == StateParameterName.OPTION_DESCRIPTION
                || StateParameterName.get(model.getStateParamKey()) == StateParameterName.PAGE_DESCRIPTION) {
            editText.setHint("");
            editText.setText(model.getDisplayLabel());
        }

        return editText;
    }
}
