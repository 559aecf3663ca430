/*
 * Unchecked exception whose only constructor is the implicit no-argument one.
 */
package com.beltera.mcs.dynamicworkflow.core;

public class WorkFlowResponseHandler$NullPointerException extends RuntimeException {}
