/*
 * Unchecked wrapper for a throwable; its message becomes the cause's toString().
 */
package com.beltera.mcs.exception;

public class OndotRuntimeException extends RuntimeException {
    public OndotRuntimeException(Throwable cause) {
        super(cause);
    }
}
