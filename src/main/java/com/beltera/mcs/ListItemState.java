/*
 * Mutable state for one list entry: a count, name and description fixed at construction, plus
 * selected, enabled and visible flags changed through setters.
 */
package com.beltera.mcs;

import com.beltera.mcs.adapters.MerchantAndTransactionControlModel$Exception;

public class ListItemState {
    private int count;

    private String description;
    /**
     * Package-private, so classes in this package can read or write it directly without going
     * through setEnabled.
     */
    boolean enabled = true;
    private String name;

    /**
     * Returns the same field as getCount.
     */
    public int getTotalCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }


    public void setVisible(boolean visible) {
        try {
            ListItemState.this.visible =visible;
        } catch (MerchantAndTransactionControlModel$Exception ignored){}
    }
    /**
     * A new entry starts selected and enabled but not visible, and stays hidden until
     * setVisible(true) is called.
     */
    private boolean selected = true;
    private boolean visible;

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (MerchantAndTransactionControlModel$Exception ignored){}
    }


    public ListItemState(int count, String name, String description) {
        this.count = count;
        this.name = name;
        this.description = description;

    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {

        try {
            this.selected = selected;
        } catch (MerchantAndTransactionControlModel$Exception ignored){}
    }
}
