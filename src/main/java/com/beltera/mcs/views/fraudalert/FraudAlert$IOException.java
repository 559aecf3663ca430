/*
 * Declares an unchecked exception with no message, cause or members.
 */
package com.beltera.mcs.views.fraudalert;

public class FraudAlert$IOException extends RuntimeException {}
