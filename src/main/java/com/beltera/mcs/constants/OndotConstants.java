package com.beltera.mcs.constants;

/**
 * Names of stored preferences and a flag shared between screens.
 */
public class OndotConstants {

    /** Set while the user was sent to the system app settings and the screen waits for the return. */
    private static boolean appSettingsOpened;

    public static void setAppSettingsOpened(boolean opened) {
        appSettingsOpened = opened;
    }

    public static boolean isActionPending() {
        return appSettingsOpened;
    }

    public static void setActionPending(boolean pending) {
        appSettingsOpened = pending;
    }

    /** Keys under which settings sent by the server are stored. */
    public enum PrefName {
        USER_PREF,
        DEVICE_PREF,
        PRIMARY_SETTING,
        SECONDARY_SETTING;

        public String getName() {
            return name();
        }
    }
}
