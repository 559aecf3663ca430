package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The counters of the location-services onboarding: how often the app was opened since the user last
 * saw it, and how often it was shown at most so far.
 */
public class AppLocationOnBoardingHandler {

    private static final String PREFS = "app_location_onboarding";
    private static final String KEY_COUNT = "count";
    private static final String KEY_MAX_LIMIT = "max_limit";

    private static AppLocationOnBoardingHandler instance;

    private final SharedPreferences preferences;

    private AppLocationOnBoardingHandler(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppLocationOnBoardingHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppLocationOnBoardingHandler(context.getApplicationContext());
        }
        return instance;
    }

    public int getCount() {
        return preferences.getInt(KEY_COUNT, 0);
    }

    public int getMaxLimit() {
        return preferences.getInt(KEY_MAX_LIMIT, 0);
    }
}
