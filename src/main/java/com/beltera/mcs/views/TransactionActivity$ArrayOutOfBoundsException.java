/*
 * An unchecked exception type with no members; PageListener catches it around next-page loading.
 */
package com.beltera.mcs.views;

public class TransactionActivity$ArrayOutOfBoundsException extends RuntimeException {}
