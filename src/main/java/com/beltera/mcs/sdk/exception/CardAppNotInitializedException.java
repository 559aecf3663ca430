package com.beltera.mcs.sdk.exception;

/**
 * Thrown by the calls of {@link com.beltera.mcs.sdk.CardAppSDK} that need the SDK to be initialised
 * ({@link com.beltera.mcs.sdk.CardAppSDK#initialize}) before they run.
 */
public class CardAppNotInitializedException extends Exception {

    public CardAppNotInitializedException(String message) {
        super(message);
    }
}
