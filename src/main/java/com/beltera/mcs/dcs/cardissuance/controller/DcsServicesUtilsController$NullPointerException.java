/*
 * Unchecked exception that adds no fields or behavior to RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

public class DcsServicesUtilsController$NullPointerException extends RuntimeException {}
