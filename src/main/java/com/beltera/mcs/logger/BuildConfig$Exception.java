/*
 * Unchecked exception; it adds no message, cause or fields to RuntimeException.
 */
package com.beltera.mcs.logger;

public class BuildConfig$Exception extends RuntimeException {}
