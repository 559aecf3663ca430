/*
 * Unchecked exception with no message; only the default constructor exists.
 */
package com.beltera.mcs.model;

public class ParseException extends RuntimeException {}
