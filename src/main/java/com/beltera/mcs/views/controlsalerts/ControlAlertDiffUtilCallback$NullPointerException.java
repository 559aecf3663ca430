/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.controlsalerts;

public class ControlAlertDiffUtilCallback$NullPointerException extends RuntimeException {}
