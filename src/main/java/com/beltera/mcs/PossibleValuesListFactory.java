/*
 * Builds a vertical CustomRecyclerView of radio options from a StateParameterModel. Each ValueItem
 * among the model's valid possible values becomes a ValueHolder2, which a RadioListAdapter then
 * renders under the model's trimmed display label. The model is stored as the view's tag, so later
 * code can find which parameter the list belongs to.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PossibleValuesListFactory extends ViewFactory<CustomRecyclerView, StateParameterModel> {

    private Context context;


    public PossibleValuesListFactory(Context context) {
        this.context = context;
    }

    @Override
    public CustomRecyclerView create(StateParameterModel model) {
        CustomRecyclerView customRecyclerView = new CustomRecyclerView(context);
        customRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The tag carries the model so code reading the form can map this view back to its
        // parameter.
        customRecyclerView.setTag(model);
        List<Object> rawPossibleValues = new ArrayList<>();
        if (model.getValidPossibleValues() != null) {
            rawPossibleValues = (List) model.getValidPossibleValues();
        }
        List<ValueHolder2> possibleValues = new ArrayList<>();
        for (int i = 0; i < rawPossibleValues.size(); i++) {
            ValueHolder2 v = new ValueHolder2();
            // Entries that are not ValueItem objects are skipped, and no holder is created for
            // them.
            if (rawPossibleValues.get(i) instanceof ValueItem) {
                v.setLabel(((ValueItem) rawPossibleValues.get(i)).getKey());
                v.setValue(((ValueItem) rawPossibleValues.get(i)).getDisplayLabel());
                v.setDescription(((ValueItem) rawPossibleValues.get(i)).getSubTitle());
                if (((ValueItem) rawPossibleValues.get(i)).getDisplayOrder() != null) {
                    // The display order is copied only when present; otherwise the holder keeps
                    // its default count.
                    v.setCount(((ValueItem) rawPossibleValues.get(i)).getDisplayOrder());
                }
                // For enrollment options, the selection comes from each item's own isSelected flag
                // instead of the first-position default.
                if (StateParameterName.ENROLLMENT_OPTIONS == StateParameterName.get(model.getStateParamKey())){
                    v.setEnabled(((ValueItem) rawPossibleValues.get(i)).isSelected());
                } else {
                    // The check uses the index in the raw list, so only raw position 0 is enabled.
                    // For example, with raw values [String, ValueItem A, ValueItem B], both A and
                    // B end up disabled.
                    v.setEnabled(i == 0 ? true : false);
                }

                possibleValues.add(v);
            }
        }
        RadioListAdapter adapter = new RadioListAdapter(context, possibleValues);
        // The header is the model's display label with surrounding whitespace trimmed.
        adapter.setHeader(model.getDisplayLabel().trim());
        // Only the card re-issuance reasons list gets a bold header, and a null key never does.
        if (model.getStateParamKey() != null && StateParameterName.CARD_RE_ISSUANCE_REASONS == StateParameterName.get(model.getStateParamKey())) {
            adapter.setBoldHeader(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        customRecyclerView.setLayoutManager(layoutManager);
        customRecyclerView.setAdapter(adapter);
        return customRecyclerView;
    }
}
