package com.beltera.mcs;

/**
 * Receives the wallet state of one token: whether it was found, its state and whether it is active.
 */
public interface TokenStateCallback {
    void onTokenState(boolean found, int tokenState, boolean active);
}
