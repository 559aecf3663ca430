/*
 * Declares an unchecked exception whose behaviour all comes from RuntimeException.
 */
package com.beltera.mcs.adapters;

public class PayPalRecyclerViewAdapter$NullPointerException extends RuntimeException {}
