/*
 * An unchecked exception that is not caught by handlers for java.lang.NullPointerException.
 */
package com.beltera.mcs.sdk.internal.helper;

/**
 * It declares no members, so every instance has a null message and no cause.
 */
public class CardAppPushNotificationHelper$NullPointerException extends RuntimeException {}
