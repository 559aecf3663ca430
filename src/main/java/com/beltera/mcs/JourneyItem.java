package com.beltera.mcs;

/**
 * A screen of the card issuance journey, told when the journey moves on from it.
 */
public interface JourneyItem {
    void onAction();
}
