/*
 * Keeps debug and sandbox flags in static fields written by the setters. Both query methods return
 * false without reading those fields.
 */
package com.beltera.mcs;

public class FeatureFlags {
    private static boolean debugEnabled;
    private static boolean sandboxEnabled;

    public static void setSandboxEnabled(boolean sandboxEnabled) {
        FeatureFlags.sandboxEnabled = sandboxEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        FeatureFlags.debugEnabled = debugEnabled;
    }

    public static boolean isSandboxEnabled() {
        return false;
    }

    public static boolean isDebugEnabled() {
        return false;
    }
}
