/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

public class CardFormatException extends RuntimeException {}
