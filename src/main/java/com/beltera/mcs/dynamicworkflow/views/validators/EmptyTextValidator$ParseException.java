/*
 * Unchecked exception whose only constructor is the implicit no-argument one.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

public class EmptyTextValidator$ParseException extends RuntimeException {}
