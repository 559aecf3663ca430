/*
 * Unchecked exception carrying no state beyond RuntimeException's own.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

public class PatternTextValidator$Exception extends RuntimeException {}
