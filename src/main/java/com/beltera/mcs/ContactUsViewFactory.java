/*
 * Builds a ContactUsView from a state parameter model. It tags the view with the model and maps
 * the model's key through StateParameterName to decide the layout setup and which model field, if
 * any, becomes the view's value.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.ContactUsView;

public class ContactUsViewFactory extends ViewFactory<ContactUsView, StateParameterModel> {
    private Context context;

    public ContactUsViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public ContactUsView createView(StateParameterModel model) {
        ContactUsView contactUsView = new ContactUsView(context);

        // Only the travel-plan contact key gets the extra layout setup, which runs before the tag
        // and the value are set.
        if (StateParameterName.get(model.getStateParamKey()) == StateParameterName.TRAVEL_PLAN_CONTACT_US) {
            contactUsView.setupLayout();
        }

        contactUsView.setTag(model);

        // The hybrid key shows the display label and the access-code key shows the raw value; any
        // other key leaves the view without a value.
        if (StateParameterName.get(model.getStateParamKey()) == StateParameterName.HYBRID_CONTACT) {
            contactUsView.setValue(model.getDisplayLabel());
        }

        if (StateParameterName.get(model.getStateParamKey()) == StateParameterName.ACCESS_CODE_CONTACT) {
            contactUsView.setValue(model.getValue());
        }

        return contactUsView;
    }
}
