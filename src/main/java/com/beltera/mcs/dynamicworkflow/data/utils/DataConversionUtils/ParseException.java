/*
 * Unchecked exception with no members, so its message and cause stay null.
 */
package com.beltera.mcs.dynamicworkflow.data.utils.DataConversionUtils;

public class ParseException extends RuntimeException {}
