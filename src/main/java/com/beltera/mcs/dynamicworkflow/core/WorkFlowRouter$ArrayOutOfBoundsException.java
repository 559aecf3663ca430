/*
 * Unchecked exception carrying no state beyond what RuntimeException provides.
 */
package com.beltera.mcs.dynamicworkflow.core;

public class WorkFlowRouter$ArrayOutOfBoundsException extends RuntimeException {}
