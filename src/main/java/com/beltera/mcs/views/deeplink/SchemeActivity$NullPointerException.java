/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.deeplink;

public class SchemeActivity$NullPointerException extends RuntimeException {}
