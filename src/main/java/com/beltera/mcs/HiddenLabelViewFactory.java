/*
 * Builds a HiddenLabelField that is hidden from layout but tagged with its model and filled with
 * the model's value, so the value stays with the view without being shown.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;

public class HiddenLabelViewFactory extends ViewFactory<HiddenLabelField, StateParameterModel> {
    private Context context;

    public HiddenLabelViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public HiddenLabelField createView(StateParameterModel model) {
        HiddenLabelField hiddenLabelField = new HiddenLabelField(context);
        // GONE takes the view out of layout entirely, not just out of sight.
        hiddenLabelField.setVisibility(View.GONE);
        hiddenLabelField.setTag(model);
        hiddenLabelField.setValue(model.getValue());
        return hiddenLabelField;
    }
}
