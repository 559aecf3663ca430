/*
 * A RuntimeException subclass that declares nothing beyond what it inherits.
 */
package com.beltera.mcs.views.transaction;

public class TransactionPagerAdapter$ParseException extends RuntimeException {}
