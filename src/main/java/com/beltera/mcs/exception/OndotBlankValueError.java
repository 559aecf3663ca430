package com.beltera.mcs.exception;

/**
 * Thrown when a required value is missing.
 */
public class OndotBlankValueError extends RuntimeException {
    public OndotBlankValueError(String message) {
        super(message);
    }
}
