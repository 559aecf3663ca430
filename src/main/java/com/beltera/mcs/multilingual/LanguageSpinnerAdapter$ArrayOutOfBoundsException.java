/*
 * An unchecked exception type with no members of its own, declared with no throws clause.
 */
package com.beltera.mcs.multilingual;

public class LanguageSpinnerAdapter$ArrayOutOfBoundsException extends RuntimeException {}
