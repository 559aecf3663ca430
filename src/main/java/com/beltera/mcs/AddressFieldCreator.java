/*
 * Builds an AddressView for a dynamic-form state parameter from the Context given at construction,
 * and fills it with that parameter's value.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.AddressView;

public class AddressFieldCreator extends DynamicViewBase<AddressView, StateParameterModel> {

    private Context context;

    public AddressFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public AddressView createView(StateParameterModel model) {
        AddressView addressView = new AddressView(context);
        // Stores the model as the view's tag, so code holding only the view can get back to its
        // parameter.
        addressView.setTag(model);
        addressView.setValue(model.getValue());
        return addressView;
    }
}
