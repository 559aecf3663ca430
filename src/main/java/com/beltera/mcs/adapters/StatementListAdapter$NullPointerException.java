/*
 * Declares an unchecked exception; it adds nothing to RuntimeException's behaviour.
 */
package com.beltera.mcs.adapters;

public class StatementListAdapter$NullPointerException extends RuntimeException {}
