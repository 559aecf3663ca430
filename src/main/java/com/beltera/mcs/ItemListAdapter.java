/*
 * Adapts a list of ListItem objects to an Android list view, where each item supplies its own row
 * view. getView asks each item first whether it is a separator, then whether it is a header, and
 * casts it to SeparatorItem, HeaderTitleRow or AccountCardRowBuilder to fetch the view. Header
 * rows are made unclickable for both touch and accessibility. SelectableItem lets rows that report
 * link, clickable and expanded states plug into this scheme.
 */
package com.beltera.mcs;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.beltera.mcs.spendinsights.adapter.SummaryListAdaptor$ArrayOutOfBoundsException;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list object itself and reads it on each call, so later
     * changes to that list show up in the next getCount or getView.
     */
    private List<ListItem> items;

    public ItemListAdapter(List<ListItem> items) {
        this.items = items;
    }

    public void setItems(List<ListItem> items) {

        try {
            this.items = items;
        } catch (SummaryListAdaptor$ArrayOutOfBoundsException ex) {

        }
    }

    @Override
    public int getCount() {
        try {
            return items.size();
        } catch (SummaryListAdaptor$ArrayOutOfBoundsException ex) {

        }

        // Reached only when the caught exception interrupts the size call; an empty list returns 0
        // through the normal path.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return items.get(position);
        } catch (SummaryListAdaptor$ArrayOutOfBoundsException ex) {

        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The incoming convertView is never reused: each row view comes from the item, and a null
        // item returns convertView unchanged.
        ListItem item = items.get(position);

        if (item != null) {

            // Separator is checked before header, so an item true for both is drawn as a
            // separator. The cast relies on every item answering true here being a SeparatorItem;
            // any other type throws ClassCastException.
            if (item.isSeparator()) {
                SeparatorItem separatorListItem = (SeparatorItem) item;
                convertView = separatorListItem.getView();
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);
            } else if (item.isHeader()) {

                HeaderTitleRow headerTitleRow = (HeaderTitleRow) item;
                convertView = headerTitleRow.getView();
                // Headers lose click and long-click handling and are also marked unclickable,
                // which separators are not.
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);
                convertView.setClickable(false);
                convertView.setImportantForAccessibility(2);
                // We create a new AccessibilityDelegate to prohibit clicking on the item.
                ViewCompat.setAccessibilityDelegate(convertView, new AccessibilityDelegateCompat() {

                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                        try {

                            host.setClickable(false);

                        } catch (SummaryListAdaptor$ArrayOutOfBoundsException ex) {

                        }
                    }
                });
            } else {
                // Any item that is neither separator nor header must be an AccountCardRowBuilder,
                // so useAlternateView is read only for these rows.
                AccountCardRowBuilder accountRowBuilder = (AccountCardRowBuilder) item;
                if (accountRowBuilder.useAlternateView()) {
                    convertView = accountRowBuilder.getAlternateView();
                } else {
                    convertView = accountRowBuilder.getDefaultView();
                }
            }
        }

        return convertView;
    }

    /**
     * This is the interface for the List Adapter.
     */
    public interface ListItem {

        boolean useAlternateView();

        boolean isHeader();

        boolean isSeparator();
    }

    /**
     * The rows of the list under their other names: a link row is the header, a clickable row the
     * separator, and an expanded row uses the alternate view.
     */
    public interface SelectableItem extends ListRows.ListItem, ListItem {

        /**
         * Through these defaults getView treats a link row as a header and a clickable row as a
         * separator, so such rows must also be HeaderTitleRow or SeparatorItem objects to get
         * through the casts there.
         */
        default boolean useAlternateView() { return isExpanded(); }

        default boolean isHeader() { return isLink(); }

        default boolean isSeparator() { return isClickable(); }
    }
}
