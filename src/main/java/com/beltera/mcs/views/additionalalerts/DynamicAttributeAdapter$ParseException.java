/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.additionalalerts;

public class DynamicAttributeAdapter$ParseException extends RuntimeException {}
