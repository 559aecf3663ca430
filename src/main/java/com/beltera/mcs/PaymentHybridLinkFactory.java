/*
 * Builds a PaymentHybridLinkView from a state-parameter model, keeps the model as the view's tag
 * and shows the model's display label as the view's value.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.PaymentHybridLinkView;

public class PaymentHybridLinkFactory extends ViewFactory<PaymentHybridLinkView, StateParameterModel> {

    private Context context;

    public PaymentHybridLinkFactory(Context context) {
        this.context = context;
    }

    public PaymentHybridLinkView createView(StateParameterModel info) {
        PaymentHybridLinkView view = new PaymentHybridLinkView(context, info);
        // The condition is always true, so every created view carries its model, and getTag
        // returns it.
        if (Integer.parseInt("0") == 0) {
            view.setTag(info);
        }
        view.setValue(info.getDisplayLabel());
        return view;
    }
}
