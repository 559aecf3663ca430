package com.beltera.mcs;

/**
 * Rows of a list with headers.
 */
public interface ListRows {

    interface ListItem {
        boolean isLink();

        boolean isClickable();

        boolean isExpanded();
    }
}
