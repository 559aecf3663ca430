package com.torrator.android.dyscan;

/**
 * Autoboxing makes these the shared Boolean.TRUE and Boolean.FALSE instances.
 */
public abstract class BooleanConstants {
    public static final Boolean TRUE_VALUE = true;
    public static final Boolean FALSE_VALUE = false;
}
