/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.completion;

public class JourneyCompletionActivity$Exception extends RuntimeException {}
