/*
 * Declares an unchecked exception type with no fields, messages or constructors.
 */
package com.beltera.mcs.utils;

public class OndotJSONUtils$ArrayOutOfBoundsException extends RuntimeException {}
