/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.creditwellness;

public class CreditWellnessViewController$NullPointerException extends RuntimeException {}
