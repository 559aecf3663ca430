package com.beltera.mcs.sdk;

/**
 * The outcome of a call of {@link CardAppSDK} that asks the card-management server: success, or the
 * error.
 */
public class CardAppResult {

    private final boolean success;
    private final CardAppError error;

    private CardAppResult(boolean success, CardAppError error) {
        this.success = success;
        this.error = error;
    }

    public static CardAppResult success() {
        return new CardAppResult(true, null);
    }

    public static CardAppResult failure(CardAppError error) {
        return new CardAppResult(false, error);
    }

    public boolean isSuccess() {
        return success;
    }

    public CardAppError getError() {
        return error;
    }
}
