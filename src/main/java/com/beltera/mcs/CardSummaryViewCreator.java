package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.CardSummaryView;

/**
 * Creates the summary row of the card that a workflow is about; the parameter's value is the
 * CardSummaryModel.
 */
public class CardSummaryViewCreator extends DynamicViewBase<CardSummaryView, StateParameterModel> {
    private Context context;

    public CardSummaryViewCreator(Context context) {
        this.context = context;
    }

    @Override
    public CardSummaryView createView(StateParameterModel model) {
        CardSummaryView cardSummaryView = new CardSummaryView(context);
        cardSummaryView.setTag(model);
        cardSummaryView.setValue(model.getValue());
        return cardSummaryView;
    }
}
