/*
 * An unchecked exception that is not a subclass of java.lang.NullPointerException.
 */
package com.beltera.mcs.sdk.internal.api.response;

/**
 * Only the implicit constructor exists, so every instance has a null message.
 */
public class PrimaryDevice$NullPointerException extends RuntimeException {}
