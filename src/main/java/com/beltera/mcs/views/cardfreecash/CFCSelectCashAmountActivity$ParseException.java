/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.cardfreecash;

public class CFCSelectCashAmountActivity$ParseException extends RuntimeException {}
