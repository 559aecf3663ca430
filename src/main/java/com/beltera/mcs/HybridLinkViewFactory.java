/*
 * Builds a HybridLinkView for a StateParameterModel by showing the parameter's display label as
 * the view's value. The Context passed to the constructor is kept and used for every view it
 * creates.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.HybridLinkViewCreator$ParseException;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HybridLinkView;

public class HybridLinkViewFactory extends DynamicViewBase<HybridLinkView, StateParameterModel> {
    private Context context;

    public HybridLinkViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public HybridLinkView create(StateParameterModel stateParamModel) {
        // Returns null when HybridLinkViewCreator$ParseException is thrown, so callers must be
        // ready for a null view.
        try {
            HybridLinkView hybridLinkView = new HybridLinkView(context);
            // Storing the model as the tag lets code that holds the view get back its parameter
            // through getTag.
            hybridLinkView.setTag(stateParamModel);
            hybridLinkView.setValue(stateParamModel.getDisplayLabel());

            return hybridLinkView;
        } catch (HybridLinkViewCreator$ParseException ex) {
            return null;
        }
    }
}
