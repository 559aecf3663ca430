/*
 * An unchecked exception type declaring no fields, constructors or methods.
 */
package com.beltera.mcs.adapters;

public class MerchantAndTransactionControlsAdapter$ParseException extends RuntimeException {}
