package com.beltera.mcs;

/**
 * A card linked to a user, as read from the cards shared with the user: its id, number and name and
 * whether it is enabled.
 */
public class CardDataItem {

    private final String cardId;
    private final String cardNumber;
    private final String cardName;
    private final boolean enabled;

    public CardDataItem(String cardId, String cardNumber, String cardName, boolean enabled) {
        this.cardId = cardId;
        this.cardNumber = cardNumber;
        this.cardName = cardName;
        this.enabled = enabled;
    }
}
