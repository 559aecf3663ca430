/*
 * Builds a CardNumberView from a StateParameterModel. The model supplies the hint text, the length
 * limits and the optional flag, and the model itself is kept as the view's tag. The view gets
 * full-width, wrap-content LinearLayout params with horizontal margins read from dimension
 * resources.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardNumberView;

public class CardNumberFieldFactory extends ViewFactory<CardNumberView, StateParameterModel> {

    private Context context;

    CardNumberFieldFactory(Context context) {
        this.context = context;
    }

    @Override
    public CardNumberView createView(StateParameterModel data) {
        CardNumberView cardNumberView = new CardNumberView(context);
        cardNumberView.setHintText(data.getDisplayLabel());

        // The view carries its source model, so code that holds only the view can get back the
        // parameter it was built from.
        cardNumberView.setTag(data);

        // The same max length goes to both the filter/formatter and the accepted range, so typing
        // and validation share one upper limit.
        cardNumberView.setFilterAndFormatter(data.getMaxLength());
        cardNumberView.setLengthRange(data.getMinLength(), data.getMaxLength());

        cardNumberView.setOptional(data.isOptionalField());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // getDimension returns pixels as a float, and the int cast truncates, so 42.5px becomes
        // 42. The right margin uses dim_16dp and the left uses dim_14dp.
        float rightMarginValue = context.getResources().getDimension(R.dimen.dim_16dp);
        int rightMargin = (int) rightMarginValue;

        Resources resources = context.getResources();
        int leftMargin = (int) resources.getDimension(R.dimen.dim_14dp);

        params.setMargins(leftMargin, 0, rightMargin, 0);

        cardNumberView.setLayoutParams(params);

        return cardNumberView;
    }
}
