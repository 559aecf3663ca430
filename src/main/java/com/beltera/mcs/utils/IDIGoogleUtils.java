/*
 * A holder class whose only member is a nested, empty unchecked exception.
 */
package com.beltera.mcs.utils;

public class IDIGoogleUtils {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
