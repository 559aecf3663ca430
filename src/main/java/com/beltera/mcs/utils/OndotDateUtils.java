/*
 * Holds only a nested unchecked exception type; the class has no other members.
 */
package com.beltera.mcs.utils;

public class OndotDateUtils {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
