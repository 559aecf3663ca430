/*
 * Builds a recycler list from a parameter model's possible values. Each entry is cast to ValueItem
 * and copied, field by field, into a FraudAlertTransactionInfo. The resulting list goes into a
 * FraudAlertsAdapter, and the view uses a CustomLinearLayoutManager built through a
 * CustomRecyclerViewCreator. When the model has no possible values, no view is returned.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.DynamicViewBase;
import com.beltera.mcs.FraudAlertTransactionInfo;
import com.beltera.mcs.FraudAlertsAdapter;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.FraudAlertsRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ValueListViewCreator extends
        DynamicViewBase<FraudAlertsRecyclerView, StateParameterModel> {

    /**
     * Kept for building the view, the layout manager and the localized date text.
     */
    private final Context context;

    public ValueListViewCreator(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the model's possible values are null or empty, so callers must handle a
     * null view.
     */
    @Override
    public FraudAlertsRecyclerView createView(final StateParameterModel model) {
        FraudAlertsRecyclerView view = new FraudAlertsRecyclerView(context);

        view.setImportantForAccessibility(
                FraudAlertsRecyclerView.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The model is attached as the view's tag, so later code can get it back from the view
        // alone.
        view.setTag(model);

        List<FraudAlertTransactionInfo> transactionInfoList = new ArrayList<>();


        List<?> valueList = null;

        FraudAlertsAdapter adapter;
        CustomRecyclerViewCreator customRecyclerViewCreator;

        if (model.getValidPossibleValues() != null) {
            // Unchecked cast: a non-List value throws ClassCastException here, and each element is
            // later cast to ValueItem on every access.
            valueList = (List<?>) model.getValidPossibleValues();
        }

        // The view built above is discarded in this case.
        if (valueList == null || valueList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < valueList.size(); i++) {
            FraudAlertTransactionInfo transactionInfo = new FraudAlertTransactionInfo();
            // The mapping is fixed: key to transaction id, display label to IP address, subtitle
            // to currency, value to last four digits and getMinValue to amount. getMinValue is
            // also reused, parsed as a number, for the reference id below.
            transactionInfo.setTransactionId(((ValueItem) valueList.get(i)).getKey());
            transactionInfo.setIpAddress(((ValueItem) valueList.get(i)).getDisplayLabel());
            transactionInfo.setCurrency(((ValueItem) valueList.get(i)).getSubTitle());
            transactionInfo.setCardLast4(((ValueItem) valueList.get(i)).getValue());
            transactionInfo.setAmount(((ValueItem) valueList.get(i)).getMinValue());
            // Long.parseLong throws NumberFormatException when getMinValue is null or not numeric,
            // which aborts the whole view creation instead of skipping that item.
            transactionInfo.setReferenceId(
                    LocaleDateUtils.formatLocalizedDate(context,
                            Long.parseLong(((ValueItem) valueList.get(i)).getMinValue()),
                            StringDecoder2.decodeString(-7, ""), true));
            transactionInfo.setNote(((ValueItem) valueList.get(i)).getOptionalValue());
            transactionInfo.setConfirmed(((ValueItem) valueList.get(i)).isSelected());
            transactionInfo.setAccountNumber(((ValueItem) valueList.get(i)).getInputError());
            transactionInfo.setAlertType(((ValueItem) valueList.get(i)).getInputType());
            transactionInfo.setTimestamp(((ValueItem) valueList.get(i)).getSymbol());
            // Every item gets the same flag, taken from the model rather than from the item.
            transactionInfo.setFraudulent(model.isOptionalField());
            transactionInfoList.add(transactionInfo);
        }

        adapter = new FraudAlertsAdapter(transactionInfoList);
        // Set before setAdapter: RecyclerView does not allow stable ids to be changed once the
        // adapter has registered observers.
        adapter.setHasStableIds(true);
        customRecyclerViewCreator = new CustomRecyclerViewCreator(context);
        // CustomLinearLayoutManager is an inner class, so it needs an enclosing
        // CustomRecyclerViewCreator instance, which is why the qualified new is used.
        CustomRecyclerViewCreator.CustomLinearLayoutManager customLinearLayoutManager =
                customRecyclerViewCreator.new CustomLinearLayoutManager(context, 1, false);

        view.setLayoutManager(customLinearLayoutManager);
        // A null animator turns off RecyclerView's item add, remove and change animations.
        view.setItemAnimator(null);
        view.setAdapter(adapter);
        return view;
    }

}
