/*
 * An unchecked exception with no message or members of its own beyond RuntimeException.
 */
package com.beltera.mcs.multilingual;

public class LanguageNullPointerException extends RuntimeException {}
