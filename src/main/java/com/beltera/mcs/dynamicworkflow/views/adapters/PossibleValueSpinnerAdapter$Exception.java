/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

public class PossibleValueSpinnerAdapter$Exception extends RuntimeException {}
