/*
 * An unchecked exception type that declares no members of its own.
 */
package com.beltera.mcs.views.scancard;

public class ScanActivity$IOException extends RuntimeException {}
