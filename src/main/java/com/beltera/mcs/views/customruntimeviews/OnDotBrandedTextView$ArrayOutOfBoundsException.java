/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.customruntimeviews;

public class OnDotBrandedTextView$ArrayOutOfBoundsException extends RuntimeException {}
