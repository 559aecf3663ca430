/*
 * An unchecked exception type with only the implicit no-argument constructor.
 */
package com.beltera.mcs.sdk.internal.utils;

/**
 * Handlers for java.lang.NullPointerException do not catch it, because it extends RuntimeException
 * directly.
 */
public class AOWUtility$NullPointerException extends RuntimeException {}
