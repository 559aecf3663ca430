/*
 * An unchecked exception type with no members of its own beyond what RuntimeException gives.
 */
package com.beltera.mcs.push.utils;

public class PicassoImageGetter$NullPointerException extends RuntimeException {}
