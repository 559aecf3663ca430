package com.beltera.mcs.utils;

import java.io.IOException;

/**
 * An IOException that carries the failure that caused it.
 */
public class WrappedIOException extends IOException {

    private WrappedIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public static WrappedIOException create(String message, Throwable cause) {
        return new WrappedIOException(message, cause);
    }
}
