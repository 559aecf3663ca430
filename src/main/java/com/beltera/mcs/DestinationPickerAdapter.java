/*
 * Backs a list of destination names with a filterable adapter. items is the full list and
 * visibleItems is what the list shows. Both start as the same list object, so setSelected changes
 * appear directly until a filter replaces visibleItems. getFilter does a case-insensitive prefix
 * match, and publishResults swaps visibleItems and refreshes the list. getView renders one name
 * per row from visibleItems.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.beltera.mcs.views.travelplan.workflow.DestinationsFilterAdaptor$ParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DestinationPickerAdapter extends BaseAdapter implements Filterable
{
    private Context context;
    /**
     * The list that getCount, getItem and getView read; each filter result replaces it.
     */
    private List<String> visibleItems;
    /**
     * The full list; setSelected changes it in place and every filter pass scans it.
     */
    private List<String> items;

    public DestinationPickerAdapter(Context context, List<String> items)
    {
        this.context = context;
        this.items = items;
        this.visibleItems = items;
    }

    @Override
    public int getCount(){try {
        return visibleItems.size();
    } catch (DestinationsFilterAdaptor$ParseException e) {
    }
        return 0;
    }

    @Override
    public Object getItem(int position){try {
        return visibleItems.get(position);
    } catch (DestinationsFilterAdaptor$ParseException e) {
    }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever filtering changes the visible list.
        return position;
    }

    /**
     * Adds or removes destination in items, skipping null or empty names and a null list. An add
     * is skipped if the name is already present, so this method adds no duplicates.
     * notifyDataSetChanged is not called here, so the rows refresh only on the next filter or data
     * change.
     */
    public void setSelected(String destination, boolean isSelected)
    {
        try {
            if (!TextUtils.isEmpty(destination) && items != null) {
                if (isSelected) {
                    if (!items.contains(destination)) {
                        items.add(destination);
                    }
                } else {
                    items.remove(destination);
                }
            }
        } catch (DestinationsFilterAdaptor$ParseException e) {
        }
    }

    @Override
    public Filter getFilter() {try {
        return new Filter()
        {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                try {
                    Filter.FilterResults results = new Filter.FilterResults();
                    String lowerCaseItem;
                    // An empty or null query shows every item and returns items itself, not a
                    // copy.
                    if (TextUtils.isEmpty(charSequence)) {
                        results.count = items.size();
                        results.values = items;
                    } else {
                        ArrayList<String> newItems = new ArrayList<String>();
                        for (String item : items) {
                            lowerCaseItem = item.toLowerCase(Locale.ENGLISH);
                            // Both sides are lowercased with Locale.ENGLISH; with items Paris,
                            // paris and Rome and the query PA, the result is Paris and paris.
                            if (lowerCaseItem.startsWith(charSequence.toString().toLowerCase(Locale.ENGLISH))) {
                                newItems.add(item);
                            }
                        }
                        results.count = newItems.size();
                        results.values = newItems;
                    }

                    return results;
                } catch (DestinationsFilterAdaptor$ParseException e) {
                }
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                try {
                    // Filter runs publishResults on the UI thread, so visibleItems is swapped
                    // there.
                    visibleItems = (ArrayList<String>)filterResults.values;
                    notifyDataSetChanged();
                } catch (DestinationsFilterAdaptor$ParseException e) {
                }
            }
        };
    } catch (DestinationsFilterAdaptor$ParseException e) {
    }
        return null;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup parent) {
        String item = null;
        View row = rootView;
        // A recycled row is reused, and only a missing row is inflated.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder2.decodeString(-7, ""));
            row = inflater.inflate(R.layout.item_destination_picker_list, parent, false);
        }
        TextView txtDestination = row.findViewById(R.id.txtDestination);
        txtDestination.setFocusable(false);

        View deleteButton = row.findViewById(R.id.delete);
        // The delete button is hidden on every bind, recycled rows included.
        deleteButton.setVisibility(View.GONE);
        row.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Gives the click action a custom description for accessibility services.
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                        StringDecoder2.decodeString(50, "")));
            }
        });

        item = visibleItems.get(position);
        txtDestination.setText(item);

        // The tag carries the displayed name, so a click handler can read it from the row.
        row.setTag(item);
        row.setFocusable(false);
        return row;
    }
}
