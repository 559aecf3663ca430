/*
 * An unchecked exception type with no fields and no constructors of its own.
 */
package com.beltera.mcs.sdk.internal;

/**
 * Only the implicit no-argument constructor exists, so every instance has a null message.
 */
public class BrandingParseException extends RuntimeException {}
