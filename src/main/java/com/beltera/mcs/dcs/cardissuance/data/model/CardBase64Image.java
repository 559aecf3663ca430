package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

/**
 * Holds the card products of the card selection screen for the card pages that show them.
 */
public class CardBase64Image {
    private static CardBase64Image instance;

    private List<ProductListResponse.Card> card;

    private CardBase64Image() {
    }

    public static synchronized CardBase64Image getInstance() {
        if (instance == null) {
            instance = new CardBase64Image();
        }
        return instance;
    }

    public List<ProductListResponse.Card> getCard() {
        return card;
    }

    public void setCard(List<ProductListResponse.Card> card) {
        this.card = card;
    }
}
