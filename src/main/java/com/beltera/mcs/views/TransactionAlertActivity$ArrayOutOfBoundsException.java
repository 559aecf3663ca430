/*
 * An unchecked exception type with no members beyond RuntimeException's own.
 */
package com.beltera.mcs.views;

public class TransactionAlertActivity$ArrayOutOfBoundsException extends RuntimeException {}
