/*
 * A value holder whose list items report clicks to a listener.
 */
package com.beltera.mcs;

public interface ClickableListView extends ValueHolder {
    void setItemClickListener(ItemClickListener itemClickListener);
}
