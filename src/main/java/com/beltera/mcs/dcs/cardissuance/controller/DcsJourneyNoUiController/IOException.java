/*
 * Unchecked exception that adds no fields or behavior to RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.controller.DcsJourneyNoUiController;

public class IOException extends RuntimeException {}
