/*
 * Declares an unchecked exception with no message, cause or members.
 */
package com.beltera.mcs.views.reportloststolen.reportlostreason;

public class ReasonAdapter$Exception extends RuntimeException {}
