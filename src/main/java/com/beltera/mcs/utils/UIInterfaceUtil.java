/*
 * Holds only a nested unchecked exception type and no other members.
 */
package com.beltera.mcs.utils;

public class UIInterfaceUtil {
    public static class ParseException extends RuntimeException {}
}
