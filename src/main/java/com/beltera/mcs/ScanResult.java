package com.beltera.mcs;

/**
 * What a card scan read: the card number, which is the scan's value, and the expiry date.
 */
public class ScanResult {

    private String cardNumber;
    private String expiryDate;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getValue() {
        return cardNumber;
    }
}
