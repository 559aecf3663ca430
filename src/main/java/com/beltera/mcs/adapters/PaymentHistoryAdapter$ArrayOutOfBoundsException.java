/*
 * An unchecked exception type with no members beyond RuntimeException's defaults.
 */
package com.beltera.mcs.adapters;

public class PaymentHistoryAdapter$ArrayOutOfBoundsException extends RuntimeException {}
