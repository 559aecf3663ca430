/*
 * An unchecked exception type with no members of its own.
 */
package com.beltera.mcs.views.transaction;

public class TransactionAlertComparator$NullPointerException extends RuntimeException {}
