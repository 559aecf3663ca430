/*
 * A RuntimeException subclass with no members beyond those it inherits.
 */
package com.beltera.mcs.views.travelplan.workflow;

public class DestinationsFilterAdaptor$ParseException extends RuntimeException {}
