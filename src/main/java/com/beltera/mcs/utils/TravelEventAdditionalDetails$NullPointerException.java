/*
 * Declares an unchecked exception type with only inherited members.
 */
package com.beltera.mcs.utils;

public class TravelEventAdditionalDetails$NullPointerException extends RuntimeException {}
