/*
 * Declares an unchecked exception type with no fields or constructors.
 */
package com.beltera.mcs.utils;

public class TextViewUtils$NullPointerException extends RuntimeException {}
