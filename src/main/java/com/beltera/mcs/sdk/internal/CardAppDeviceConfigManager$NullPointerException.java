/*
 * An unchecked exception that adds no members and is unrelated to java.lang.NullPointerException.
 */
package com.beltera.mcs.sdk.internal;

/**
 * It extends RuntimeException directly, so catching NullPointerException does not catch it.
 */
public class CardAppDeviceConfigManager$NullPointerException extends RuntimeException {}
