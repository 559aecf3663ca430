/*
 * An unchecked exception with no fields, messages or constructors declared.
 */
package com.beltera.mcs.views.transaction;

public class TransactionListDataParseTask$ParseException extends RuntimeException {}
