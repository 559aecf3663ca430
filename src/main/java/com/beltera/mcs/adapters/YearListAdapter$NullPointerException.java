/*
 * Declares an unchecked exception whose behaviour all comes from RuntimeException.
 */
package com.beltera.mcs.adapters;

public class YearListAdapter$NullPointerException extends RuntimeException {}
