/*
 * A dropdown adapter over ValueItem objects that keeps its own list rather than the ArrayAdapter's
 * storage. The superclass is given no objects, so getCount is overridden to report this list's
 * size. The closed view shows the plain display label. Dropdown rows combine the label and
 * subtitle through ViewUtils formatting.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.PossibleValueSpinnerAdapter$Exception;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;

import java.util.List;

public class PossibleValueAdapter extends ArrayAdapter<ValueItem> {


    private List<ValueItem> items;

    public PossibleValueAdapter(Context context, List<ValueItem> items) {
        // Only the layout resource is passed up, so the ArrayAdapter's internal list stays empty
        // and getItem from the superclass would not reach these items.
        super(context, R.layout.app_dropdown_text);
        this.items = items;
    }

    @Override
    public int getCount() {
        int value = 0;
        try {
            value = this.items.size();
        } catch (PossibleValueSpinnerAdapter$Exception exc) {

        }
        return value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        try {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh view is inflated on every call; convertView is ignored.
            v = inflater.inflate(R.layout.app_dropdown_text, parent, false);
            // v is replaced by its text1 child, so the method returns that child rather than the
            // inflated root.
            v = v.findViewById(R.id.text1);
            ((TextView) v).setText(items.get(position).getDisplayLabel());
        } catch (PossibleValueSpinnerAdapter$Exception exc) {
        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        TextView textView = view.findViewById(R.id.text1);
        String displayLabel = items.get(position).getDisplayLabel();
        // An empty or null label leaves the row's text unset, and the subtitle is then not shown.
        if (!TextUtils.isEmpty(displayLabel)) {
            textView.setText(ViewUtils.getInstance().formatText(parent.getContext(), ViewUtils.formatterType.LABEL_WITH_SUBTITLE,
                    displayLabel, items.get(position).getSubTitle()), TextView.BufferType.SPANNABLE);
        }
        return view;
    }

}
