/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.journey;

public class JourneyScreenNavigator$IOException extends RuntimeException {}
