/*
 * An empty unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.utils;

public class LocationHelper$ArrayOutOfBoundsException extends RuntimeException {}
