/*
 * Serializable model of a signature step: a title, a message and the SignatureItem agreements to
 * sign. getItems returns the list as held, which may be null.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class SignatureContent implements Serializable {
    private String title;
    private String message;
    private List<SignatureItem> items;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public List<SignatureItem> getItems() {
        return items;
    }
}
