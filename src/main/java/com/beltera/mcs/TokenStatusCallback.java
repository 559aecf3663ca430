package com.beltera.mcs;

/**
 * Receives whether a card may be added to the wallet and whether its token is active.
 */
public interface TokenStatusCallback {
    void onTokenStatus(boolean canAdd, boolean active);
}
