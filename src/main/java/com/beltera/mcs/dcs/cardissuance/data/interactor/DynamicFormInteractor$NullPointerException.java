/*
 * Unchecked exception that adds no fields or behavior to RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

public class DynamicFormInteractor$NullPointerException extends RuntimeException {}
