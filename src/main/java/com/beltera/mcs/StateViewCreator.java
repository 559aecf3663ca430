/*
 * Creates the value view for a state parameter. Only a card summary parameter gets a view, built
 * by CardSummaryViewCreator with the stored context; any other key, and a caught
 * HeaderViewCreator$NullPointerException, yields null.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.header.HeaderViewCreator$NullPointerException;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

public class StateViewCreator extends ViewFactory<ValueContainer, StateParameterModel> {
    private Context context;
    public StateViewCreator(Context ctx) {
        this.context = ctx;
    }

    @Override
    public ValueContainer createView(StateParameterModel parameter) {
        try {
            if (StateParameterName.get(parameter.getStateParamKey()) == StateParameterName.CARD_SUMMARY) {
                return new CardSummaryViewCreator(context).createView(parameter);
            }

            return null;
        } catch (HeaderViewCreator$NullPointerException e) {
            return null;
        }
    }

}
