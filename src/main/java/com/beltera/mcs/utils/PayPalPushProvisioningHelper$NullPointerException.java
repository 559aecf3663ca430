/*
 * Declares an unchecked exception type that carries nothing beyond RuntimeException.
 */
package com.beltera.mcs.utils;

public class PayPalPushProvisioningHelper$NullPointerException extends RuntimeException {}
