/*
 * Unchecked exception whose message and cause stay null.
 */
package com.beltera.mcs.dynamicworkflow.views.utils;

public class DateUtils$IOException extends RuntimeException {}
