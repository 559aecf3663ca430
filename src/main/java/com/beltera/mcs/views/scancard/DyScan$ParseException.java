/*
 * Declares a plain unchecked exception type without constructors or fields.
 */
package com.beltera.mcs.views.scancard;

public class DyScan$ParseException extends RuntimeException {}
