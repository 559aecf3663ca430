/*
 * A bean of card details with a getter and setter per field; every field is a String that stays
 * null until set. Being Serializable, it can travel in an Intent or Bundle extra.
 */
package com.beltera.mcs.model;

import java.io.Serializable;

/**
 * The summary of a card that the alert screens show: its number mask, type, group, holder and currency.
 */
public class CardSummary implements Serializable {

    /**
     * The card number in masked form as given to the setter; nothing here masks it.
     */
    private String crdNoMask;
    private String cardType;
    private String groupId;
    private String cardHolderName;
    private String currencySymbol;

    public String getCrdNoMask() {
        return crdNoMask;
    }

    public void setCrdNoMask(String crdNoMask) {
        this.crdNoMask = crdNoMask;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
