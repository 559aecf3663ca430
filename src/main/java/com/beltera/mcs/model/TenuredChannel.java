package com.beltera.mcs.model;

/**
 * A channel (phone number, e-mail address) the customer has held long enough to receive codes on.
 */
public class TenuredChannel {

    private String displayValue;
    private String value;

    public String getDisplayValue() {
        return displayValue;
    }

    public String getValue() {
        return value;
    }
}
