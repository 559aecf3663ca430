/*
 * An unchecked exception type that adds nothing to RuntimeException, so no throws clause is
 * needed.
 */
package com.beltera.mcs.multilingual;

public class LanguagePreferencesAdapter$NullPointerException extends RuntimeException {}
