/*
 * An unchecked exception type that adds no fields or constructors to RuntimeException.
 */
package com.beltera.mcs.push.actions;

public class PushButtonAction$NullPointerException extends RuntimeException {}
