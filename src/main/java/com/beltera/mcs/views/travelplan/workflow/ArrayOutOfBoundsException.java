/*
 * An unchecked exception that declares no fields, constructors or methods.
 */
package com.beltera.mcs.views.travelplan.workflow;

public class ArrayOutOfBoundsException extends RuntimeException {}
