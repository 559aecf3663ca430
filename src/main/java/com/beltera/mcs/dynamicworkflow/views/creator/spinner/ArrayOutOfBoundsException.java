/*
 * Unchecked exception with no members; its message and cause stay null.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

public class ArrayOutOfBoundsException extends RuntimeException {}
