/*
 * Unchecked exception whose implicit constructor leaves its message and cause null.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

public class TextLengthException extends RuntimeException {}
