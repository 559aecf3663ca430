/*
 * An unchecked exception with no members, so its message is always null.
 */
package com.beltera.mcs.sdk.internal.utils;

/**
 * It extends RuntimeException directly and is unrelated to java.lang.NullPointerException.
 */
public class CardAppConfigStorage$NullPointerException extends RuntimeException {}
