/*
 * Holds only a nested unchecked exception, which is a separate type from
 * java.lang.NullPointerException despite the shared name.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

public class BuildRequestUtil {
    public static class NullPointerException extends RuntimeException {}
}
