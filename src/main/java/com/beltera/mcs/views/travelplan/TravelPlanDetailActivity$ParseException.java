/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.views.travelplan;

public class TravelPlanDetailActivity$ParseException extends RuntimeException {}
