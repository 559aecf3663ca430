/*
 * Unchecked exception whose message and cause stay null.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

public class PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException extends RuntimeException {}
