/*
 * An unchecked exception unrelated to java.io.IOException, so callers need not declare it.
 */
package com.beltera.mcs.sdk.internal;

/**
 * Only the implicit constructor exists, so no message or cause is ever passed in.
 */
public class CardAppUserConfigManager$IOException extends RuntimeException {}
