/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.cardonfile;

public class COFMerchantListsFragment$ParseException extends RuntimeException {}
