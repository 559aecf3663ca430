/*
 * Checked exception whose message is the text given to create(); getMessage returns that text and
 * falls back to the superclass message only when it is null.
 */
package com.beltera.mcs.sdk.exception;

import androidx.annotation.Nullable;

public class ValidationException extends Exception {

    private final String message;

    private ValidationException(String message) {
        this.message = message;
    }

    /**
     * The constructor is private, so create() is the only way to build one.
     */
    public static ValidationException create(String screenToShow) {
        try {
            return new ValidationException(screenToShow);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }
}
