/*
 * Declares an unchecked exception that adds no fields, messages or constructors.
 */
package com.beltera.mcs.views;

public class ArrayOutOfBoundsException extends RuntimeException {}
