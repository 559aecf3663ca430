/*
 * Holds only a nested unchecked exception whose message and cause stay null.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

public class MapUtils {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
