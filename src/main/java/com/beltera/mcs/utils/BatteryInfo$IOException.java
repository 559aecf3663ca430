/*
 * An empty unchecked exception type with no fields or constructors.
 */
package com.beltera.mcs.utils;

public class BatteryInfo$IOException extends RuntimeException {}
