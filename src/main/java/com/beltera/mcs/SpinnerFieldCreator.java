/*
 * Builds a CustomSpinnerView for a dynamic-form state parameter. The view is tagged with its
 * model, filled from the whole model, marked optional as the model says, and laid out full width
 * with a bottom margin.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.dynamicworkflow.views.creator.spinner.CustomSpinnerView;
import com.beltera.mcs.dynamicworkflow.views.creator.spinner.SpinnerViewCreator$ParseException;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

public class SpinnerFieldCreator extends DynamicViewBase<CustomSpinnerView, StateParameterModel> {

    private Context context;

    public SpinnerFieldCreator(Context context) {
        SpinnerFieldCreator.this.context = context;
    }

    /**
     * Creates a spinner for a state param.
     */
    @Override
    public CustomSpinnerView createView(StateParameterModel model) {
        try {
            CustomSpinnerView spinnerView = new CustomSpinnerView(context);
            spinnerView.setTag(model);
            // Receives the whole model rather than only model.getValue().
            spinnerView.setValue(model);
            spinnerView.setOptional(model.isOptionalField());

            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // getDimension returns the resource as float pixels and the cast truncates, so for
            // example 27.5 px becomes a 27 px bottom margin.
            layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dim_10dp));
            spinnerView.setLayoutParams(layoutParams);
            return spinnerView;

        } catch (SpinnerViewCreator$ParseException ignored){}
        return null;
    }
}
