package com.beltera.mcs;

/**
 * Told by {@link PayPalEmailAdapter} which registered PayPal email the user removes.
 */
public interface EmailListener {

    void onRemoveEmail(int position);
}
