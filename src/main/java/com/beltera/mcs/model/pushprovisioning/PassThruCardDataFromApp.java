/*
 * Bundles three card values set once in the constructor and read through getters. There are no
 * setters, so an instance keeps these values after it is built.
 */
package com.beltera.mcs.model.pushprovisioning;

/**
 * The card part of the pass-through data sent for push provisioning.
 */
public class PassThruCardDataFromApp {

    private String cardNetwork;
    private String cardReferenceId;
    private String cardHolderName;

    /**
     * Arguments are stored as given, and null or empty values are not checked.
     */
    public PassThruCardDataFromApp(String cardNetwork, String cardReferenceId, String cardHolderName) {
        this.cardNetwork = cardNetwork;
        this.cardReferenceId = cardReferenceId;
        this.cardHolderName = cardHolderName;
    }

    public String getCardNetwork() {
        return cardNetwork;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }
}
