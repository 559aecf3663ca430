/*
 * Static access to a single private SharedPreferences file, shared by every caller in the app.
 * Reads and writes go through the application context, so passing an activity does not tie the
 * file to that activity. Most getters return null for an absent key; getBaseUrl and getPathSuffix
 * return an empty string instead.
 */
package com.beltera.mcs.dcs.cardissuance.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the card issuance service (where it is and who this client is for it), and the
 * values the journey keeps between screens and launches.
 */
public class DcsPreference {

    public static final String PREFERENCE_NAME = "dcs_preference";

    /**
     * These keys back the named getters. getString and putString accept any key, and DcsManager
     * stores its own keys in this same file that way.
     */
    public static final String KEY_BASE_URL = "base_url";
    public static final String KEY_BILLER_ID = "biller_id";
    public static final String KEY_LOOKUP_ID = "lookup_id";
    public static final String KEY_RECORD_ID = "record_id";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_PATH_SUFFIX = "path_suffix";

    /**
     * The system hands back the same SharedPreferences object for the same name, so repeated calls
     * read one shared in-memory copy.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following getString already sees the new value. Passing a null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns an empty string rather than null when unset, so concatenating it never yields the
     * text "null". getPathSuffix behaves the same way.
     */
    public static String getBaseUrl(Context context) {
        return getPreferences(context).getString(KEY_BASE_URL, "");
    }

    public static String getBillerId(Context context) {
        return getString(context, KEY_BILLER_ID);
    }

    public static String getLookupId(Context context) {
        return getString(context, KEY_LOOKUP_ID);
    }

    public static String getRecordId(Context context) {
        return getString(context, KEY_RECORD_ID);
    }

    public static String getRefreshToken(Context context) {
        return getString(context, KEY_REFRESH_TOKEN);
    }

    public static String getDeviceId(Context context) {
        return getString(context, KEY_DEVICE_ID);
    }

    public static String getClientId(Context context) {
        return getString(context, KEY_CLIENT_ID);
    }

    public static String getPathSuffix(Context context) {
        return getPreferences(context).getString(KEY_PATH_SUFFIX, "");
    }
}
