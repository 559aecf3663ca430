/*
 * An unchecked exception type with an empty body and nothing added.
 */
package com.beltera.mcs.views.travelplan.workflow;

public class TravelPlanHelper$IOException extends RuntimeException {}
