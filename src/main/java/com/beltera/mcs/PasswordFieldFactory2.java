/*
 * Builds a PasswordView from a StateParameterModel, copying its label, optional flag and length
 * limits. The view is laid out full-width with fixed side margins.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordView;

public class PasswordFieldFactory2 extends ViewFactory<PasswordView, StateParameterModel> {

    /**
     * Context used both to construct the view and to resolve dimension resources.
     */
    private Context context;

    public PasswordFieldFactory2(Context context) {
        this.context = context;
    }

    public PasswordView createPasswordView(StateParameterModel model) {
        PasswordView widget = new PasswordView(context);
        widget.setHintText(model.getDisplayLabel());
        // Keeping the model as the view tag lets code that holds only the view recover the
        // parameter it belongs to.
        widget.setTag(model);
        widget.setOptional(model.isOptionalField());
        widget.setLengthRange(model.getMinLength(), model.getMaxLength());
        {
            InputFilter[] filterArray = new InputFilter[1];
            // Caps typed characters at the model's max length; with a max of 6, input stops after
            // the sixth character.
            filterArray[0] = new InputFilter.LengthFilter(model.getMaxLength());
            widget.setFilters(filterArray); }
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float endMargin = this.context.getResources().getDimension(R.dimen.dim_16dp);
        // getDimension returns pixels as a float and the cast truncates, so 36.75 px becomes a 36
        // px left margin. The right margin uses dim_16dp, and top and bottom stay 0.
        lp.setMargins((int)(this.context.getResources().getDimension(R.dimen.dim_14dp)), 0, (int) endMargin, 0);
        widget.setLayoutParams(lp);

        return widget;
    }
}
