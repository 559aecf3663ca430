/*
 * An unchecked exception type that adds no members, so its message is always null.
 */
package com.beltera.mcs.sdk.internal;

/**
 * Instances carry no message or cause unless one is attached through Throwable.
 */
public class CardAppConfigManager$Exception extends RuntimeException {}
