/*
 * Immutable holder of the entered address. All three values are set once in the constructor and
 * only read afterwards, and DcsManager keeps the object for later steps.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * The applicant's address as entered in the application form.
 */
public class RequestCardFormData implements Serializable {
    private String address1;
    private String address2;
    private String zip;

    /**
     * There are no null checks, so a null address line or zip is stored as given.
     */
    public RequestCardFormData(String address1, String address2, String zip) {
        this.address1 = address1;
        this.address2 = address2;
        this.zip = zip;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getZip() {
        return zip;
    }
}
