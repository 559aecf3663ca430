/*
 * Unchecked exception with no state beyond RuntimeException's own.
 */
package com.beltera.mcs.dynamicworkflow.views;

public class WorkFlowUiBuildEngine$Exception extends RuntimeException {}
