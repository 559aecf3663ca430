/*
 * An unchecked exception with only the implicit constructor, so it has no message.
 */
package com.beltera.mcs.model;

public class OndotCard$ArrayOutOfBoundsException extends RuntimeException {}
