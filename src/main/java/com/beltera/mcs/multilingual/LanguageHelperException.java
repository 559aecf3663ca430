/*
 * An unchecked exception that adds no members to RuntimeException, so no throws clause is needed.
 */
package com.beltera.mcs.multilingual;

public class LanguageHelperException extends RuntimeException {}
