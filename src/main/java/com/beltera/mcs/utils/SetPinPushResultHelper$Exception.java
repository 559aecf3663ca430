/*
 * Declares an unchecked exception type with nothing beyond RuntimeException's members.
 */
package com.beltera.mcs.utils;

public class SetPinPushResultHelper$Exception extends RuntimeException {}
