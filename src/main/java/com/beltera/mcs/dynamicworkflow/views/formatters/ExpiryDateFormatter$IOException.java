/*
 * Unchecked exception whose implicit constructor leaves its message and cause null.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

public class ExpiryDateFormatter$IOException extends RuntimeException {}
