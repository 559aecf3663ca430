/*
 * Immutable key and value pair set once in the constructor; there are no setters, and either
 * string may be null.
 */
package com.beltera.mcs.dcs.cardissuance.views.model;

/**
 * One answered field of the application form.
 */
public class ApplicationForm {
    private String key;
    private String value;

    public ApplicationForm(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
