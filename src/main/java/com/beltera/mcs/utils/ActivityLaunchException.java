/*
 * An unchecked exception type that declares nothing beyond RuntimeException.
 */
package com.beltera.mcs.utils;

public class ActivityLaunchException extends RuntimeException {}
