/*
 * Turns a workflow state parameter into a styled action button, or returns null when the parameter
 * is not a button key. create maps the parameter's key to a StateParameterName and picks a style,
 * a button type and a background drawable. buildButton builds the CustomActionButton from those,
 * and getTextColorForStyle picks its text color from the same style id. buildButton and
 * getTextColorForStyle each compare the style id again, so the secondary look is used only when
 * R.style.secondary_button itself is passed.
 */
package com.beltera.mcs;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.buttons.FormActionButtonCreator$ParseException;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;

public class ActionButtonCreator extends DynamicViewBase<ExtendedCallback, StateParameterModel> {

    private Context context;

    public ActionButtonCreator(Context context) {
        this.context = context;
    }

    public ExtendedCallback create(StateParameterModel parameter) {
        try {

            // An unknown key makes get return null, and the method then returns no button. A
            // FormActionButtonCreator$ParseException thrown anywhere in this try block is caught,
            // and the method also returns null.
            StateParameterName parameterName = StateParameterName.get(parameter.getStateParamKey());

            if (parameterName == null) {
                return null;
            }

            // Five submit-style keys share the primary look and the SUBMIT type, and CANCEL gets
            // the secondary look. Any other known key gets no button.
            switch (parameterName) {
                case SUBMIT:
                case PAYMENT_SUBMIT_BUTTON:
                case PAYMENT_REVIEW_BUTTON:
                case ADD_BANK_ACCOUNT_BUTTON:
                case UPDATE_BANK_ACCOUNT_BUTTON:
                    return buildButton(parameter, R.style.primary_button,
                            FormActionButtonType.SUBMIT, R.drawable.primary_button_selector);
                case CANCEL:
                    return buildButton(parameter, R.style.secondary_button,
                            FormActionButtonType.CANCEL, R.drawable.secondary_button_selector);
                default:
                    return null;

            }
        } catch (FormActionButtonCreator$ParseException ex) {

        }
        return null;
    }

    @NonNull
    private CustomActionButton buildButton(StateParameterModel parameter, int style, FormActionButtonType actionButtonType, int drawable) {
        CustomActionButton actionButton = new CustomActionButton(context, style);
        // The tag keeps the source parameter on the view, so code that holds only the button can
        // still reach its model.
        actionButton.setTag(parameter);
        actionButton.setText(parameter.getDisplayLabel());
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionButton.setAllCaps(false);
        actionButton.setActionButtonType(actionButtonType);
        // The next branch replaces this background. Secondary buttons get the same selector again,
        // and primary buttons get a flat primary background color.
        actionButton.setBackgroundResource(drawable);
        if (style == R.style.secondary_button) {
            actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.secondary_button_selector));
        } else {
            actionButton.setBackgroundColor(ContextCompat.getColor(actionButton.getContext(), R.color.color_primary_button_background));
        }
        actionButton.setTextColor(ContextCompat.getColor(context, getTextColorForStyle(style)));
        return actionButton;
    }

    /**
     * For example, primary_button gives color_primary_button_text, while secondary_button gives
     * color_primary_button_background as the text color on the secondary selector.
     */
    private int getTextColorForStyle(int style) {
        int textColor = R.color.color_primary_button_text;
        if(style == R.style.secondary_button) {
            textColor = R.color.color_primary_button_background;
        }
        return textColor;
    }
}
