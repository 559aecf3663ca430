/*
 * An unchecked exception type with no members of its own.
 */
package com.beltera.mcs.utils;

public class OnDotApiUtils$NullPointerException extends RuntimeException {}
