/*
 * Unchecked exception whose implicit constructor leaves its message and cause null.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

public class FraudAlertsRecyclerAdapter$IOException extends RuntimeException {}
