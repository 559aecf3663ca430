/*
 * An unchecked exception that declares no fields, constructors or methods.
 */
package com.beltera.mcs.views.transaction;

public class TransactionTypePagerAdapter$ArrayOutOfBoundsException extends RuntimeException {}
