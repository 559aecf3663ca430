/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.cardonfile.model;

public class CofRecentTransactions$NullPointerException extends RuntimeException {}
