/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.customruntimeviews;

public class OndotBrandedImageButton$Exception extends RuntimeException {}
