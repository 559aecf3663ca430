package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * One agreement to be signed: its id, the id of its terms and the text shown as its link.
 */
public class SignatureItem implements Serializable {
    private int id;
    private int termsId;
    private String content;

    public int getId() {
        return id;
    }

    public int getTermsId() {
        return termsId;
    }

    public String getContent() {
        return content;
    }
}
