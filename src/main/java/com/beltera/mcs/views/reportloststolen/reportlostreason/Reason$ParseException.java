/*
 * Declares an unchecked exception type adding nothing to RuntimeException.
 */
package com.beltera.mcs.views.reportloststolen.reportlostreason;

public class Reason$ParseException extends RuntimeException {}
