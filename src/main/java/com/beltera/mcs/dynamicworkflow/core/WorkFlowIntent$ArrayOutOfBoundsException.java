/*
 * Unchecked exception with no members; its message and cause stay null.
 */
package com.beltera.mcs.dynamicworkflow.core;

public class WorkFlowIntent$ArrayOutOfBoundsException extends RuntimeException {}
