/*
 * Unchecked exception whose implicit constructor leaves its message and cause null.
 */
package com.beltera.mcs.dynamicworkflow.core.model;

public class WorkFlowConfig$ParseException extends RuntimeException {}
