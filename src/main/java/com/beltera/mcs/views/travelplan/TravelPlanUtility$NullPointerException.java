/*
 * An empty RuntimeException subclass that declares nothing beyond its parent.
 */
package com.beltera.mcs.views.travelplan;

public class TravelPlanUtility$NullPointerException extends RuntimeException {}
