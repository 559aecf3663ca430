/*
 * Unchecked exception carrying no state; only its type tells it apart.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

public class SsnFormatter$ArrayOutOfBoundsException extends RuntimeException {}
