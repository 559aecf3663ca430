/*
 * Unchecked exception whose implicit constructor leaves its message and cause null.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

public class DcsFieldValidationUtil$ParseException extends RuntimeException {}
