/*
 * Unchecked exception that adds no fields or behavior to RuntimeException.
 */
package com.beltera.mcs.dcs.api.volley;

public class DcsVolleyRequestBody$ArrayOutOfBoundsException extends RuntimeException {}
