/*
 * Acts as an ItemListAdapter entry that reports itself as clickable, not a link and not expanded.
 * It inflates a fresh separator layout each time its view is requested.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class SeparatorItem implements ItemListAdapter.SelectableItem {
    private Context context;

    public SeparatorItem(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLink() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    public View getView() { return createView(); }

    public View createView() {
        String service = StringDecoder2.decodeString((0 != Integer.parseInt("")) ? 1 : 217, "");
        LayoutInflater li = (((0 != Integer.parseInt("")) ? null : (LayoutInflater) context.getSystemService(service)));
        // Inflating with a null parent applies no parent layout params and leaves the view
        // unattached.
        View myView = li.inflate(R.layout.separator_list_views, null);
        return myView;
    }
}
