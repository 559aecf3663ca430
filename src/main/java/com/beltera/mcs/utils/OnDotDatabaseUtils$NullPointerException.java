/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.utils;

public class OnDotDatabaseUtils$NullPointerException extends RuntimeException {}
