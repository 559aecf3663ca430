/*
 * A single-choice list backed by a RadioListAdapter, which must already be attached before
 * setItems or setSelectedItemIndex run. setItems turns an array of strings into rows whose label
 * is the row index and whose value is the string, with the first row enabled. getValue reports the
 * label of the first enabled row, so it returns the chosen index as text rather than the item
 * text.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.RadioListAdapter;
import com.beltera.mcs.ValueHolder;
import com.beltera.mcs.ValueHolder2;

import java.util.ArrayList;
import java.util.List;

public class CustomRecyclerView extends RecyclerView implements ValueHolder {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void setValue(Object value) {

    }

    @Override
    public Object getValue() {
        RadioListAdapter adapter = (RadioListAdapter) getAdapter();
        if (adapter == null)
            return null;
        List<ValueHolder2> items = adapter.getItems();
        // Returns null when no row is enabled or when no adapter is attached.
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).isEnabled()) {
                return items.get(index).getLabel();
            }
        }

        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    public void setItems(String label, String[] items) {
        List<ValueHolder2> properties = new ArrayList<>();
        // An empty array or a missing adapter leaves the current rows and header untouched.
        if (items.length > 0) {
            RadioListAdapter adapter = (RadioListAdapter) getAdapter();
            if (adapter != null) {
                adapter.setHeader(label);
                for (int index = 0; index < items.length; index++) {
                    ValueHolder2 property = new ValueHolder2();
                    // For {"A","B"} this yields rows ("0","A") and ("1","B") with only "0"
                    // enabled, so getValue then returns "0".
                    property.setLabel(String.valueOf(index));
                    property.setValue(items[index]);
                    property.setCount(index);
                    property.setEnabled(index == 0);
                    properties.add(property);
                }
                adapter.setItems(properties);
            }
        }
    }

    public void setSelectedItemIndex(int index) {
        RadioListAdapter adapter = (RadioListAdapter) getAdapter();
        if (adapter != null) {
            if (index > -1 && index < (adapter.getItemCount() - 1)) {
                List<ValueHolder2> valueHolder2List = adapter.getItems();
                // Enables exactly the requested row and disables all the others, then redraws the
                // list.
                for (int position = 0; position < valueHolder2List.size(); position++) {
                    valueHolder2List.get(position).setEnabled(position == index);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
