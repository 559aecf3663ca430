package com.beltera.mcs.dcs.cardissuance.views.constants;

/**
 * Constants of the card issuance screens.
 */
public class DcsUiConstants {

    /**
     * How the cards of an instant issuance are issued: one card, or a digital and a physical card.
     */
    public enum CARD_ISSUANCE_POLICY {
        SINGLE_CARD,
        DUAL_CARD
    }
}
