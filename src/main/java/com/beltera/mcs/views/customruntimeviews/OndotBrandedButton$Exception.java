/*
 * Declares an unchecked exception type with no fields or members of its own.
 */
package com.beltera.mcs.views.customruntimeviews;

public class OndotBrandedButton$Exception extends RuntimeException {}
