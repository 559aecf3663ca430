package com.beltera.mcs;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells whether the screens are shown in the system's dark (night) mode.
 */
public class DarkModeUtils {

    public static boolean isDarkModeEnabled(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isDarkModeEnabled(context);
    }
}
