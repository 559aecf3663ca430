/*
 * An unchecked exception type that declares no members of its own.
 */
package com.beltera.mcs.views;

public class TellMeMore$ParseException extends RuntimeException {}
