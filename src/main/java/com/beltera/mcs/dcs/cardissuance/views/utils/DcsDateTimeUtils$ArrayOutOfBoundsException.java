/*
 * Unchecked exception that has no fields, and a null message and cause.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

public class DcsDateTimeUtils$ArrayOutOfBoundsException extends RuntimeException {}
