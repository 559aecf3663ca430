package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * One issued card of an instant issuance: its type (digital/physical), its Base64 image and its
 * masked number.
 */
public class InstantCardDetails implements Serializable {
    private String cardType;
    private String image;
    private String crdNo;

    public String getCardType() {
        return cardType;
    }

    public String getImage() {
        return image;
    }

    public String getCrdNo() {
        return crdNo;
    }
}
