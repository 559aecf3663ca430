/*
 * Declares an unchecked exception type with no members beyond RuntimeException's defaults.
 */
package com.beltera.mcs.utils;

public class OnDotDialogUtils$IOException extends RuntimeException {}
