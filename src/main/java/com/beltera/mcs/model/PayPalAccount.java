package com.beltera.mcs.model;

/**
 * A PayPal account registered for a card (read from the card's stored JSON).
 */
public class PayPalAccount {

    private String email;
    private boolean selected;

    public String getEmail() {
        return email;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
