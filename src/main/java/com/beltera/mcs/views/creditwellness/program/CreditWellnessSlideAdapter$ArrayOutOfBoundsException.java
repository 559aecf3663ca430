/*
 * Declares an unchecked exception type with no fields or members of its own.
 */
package com.beltera.mcs.views.creditwellness.program;

public class CreditWellnessSlideAdapter$ArrayOutOfBoundsException extends RuntimeException {}
