/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.dynamiclink;

public class DynamicLinkManager$ParseException extends RuntimeException {}
