package com.beltera.mcs.http;

/**
 * How the HTTPS connections to the server are checked.
 */
public enum HttpAuthModeEnum {
    /** The platform's certificate checks only. */
    DEFAULT(0),
    /** The server's public key must also be one of the configured keys. */
    PUBLIC_KEY_PINNING(1);

    private final int value;

    HttpAuthModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
