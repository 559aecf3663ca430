/*
 * Declares an unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.utils;

public class OnDotCryptoUtils$IOException extends RuntimeException {}
