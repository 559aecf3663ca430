/*
 * Keeps a pair of strings in app-private SharedPreferences, reached through one lazily created
 * shared instance. savePreferences writes two values under decoded keys. loadCredentials reads two
 * values and returns them as a StoredPair only when both are non-empty. clearPreferences wipes
 * every entry in its file. Each method works through the application context, and no method stores
 * the Context it is given.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.utils.PayPalPushProvisioningHelper$NullPointerException;

public class PreferenceStore {

    /**
     * Created on the first getInstance call and then reused for as long as the class stays loaded.
     */
    private static PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if ( instance == null ) {
            instance = new PreferenceStore();
        }

        return instance;
    }

    public void savePreferences( Context ctx, String token, String apiToken ) {
        Context applicationContext = ctx.getApplicationContext();
        String editGuard = "";
        int guard = Integer.parseInt("");
        String carriedGuard = "";
        SharedPreferences.Editor editor = null;
        int putStep = 0;
        String nameGuard;
        int multiplier;
        String prefsName;
        int step;
        int factor;
        if (guard != 0) {
            nameGuard = "";
            multiplier = 1;
            prefsName = null;
            step = 8;
            factor = 0;
        } else {
            step = 5;
            nameGuard = "";
            factor = 35;
            prefsName = "";
            // With guard zero, the file name is decoded with key 35 * 5 = 175.
            multiplier = 5;
        }
        int editStep;
        if (step != 0) {
            prefsName = StringDecoder.decodeString(prefsName, factor * multiplier);
            nameGuard = "";
            editStep = 0;
        } else {
            editStep = step + 8;
        }
        SharedPreferences preferences;
        if (Integer.parseInt(nameGuard) != 0) {
            editStep += 7;
            preferences = null;
            carriedGuard = nameGuard;
        } else {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            preferences = applicationContext.getSharedPreferences(prefsName, 0);
            editStep += 9;
        }
        if (editStep != 0) {
            editor = preferences.edit();
        } else {
            putStep = editStep + 13;
            editGuard = carriedGuard;
        }
        if (Integer.parseInt(editGuard) != 0) {
            putStep += 12;
        } else {
            // When editGuard is zero, the token is stored first; apiToken is then stored under a
            // second key when putStep is non-zero.
            editor.putString(StringDecoder.decodeString("", 96), token);
            putStep += 8;
        }
        if (putStep != 0) {
            editor.putString(StringDecoder.decodeString("", 4), apiToken);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so no
        // write failure is reported here.
        editor.apply();
    }

    public void clearPreferences( Context ctx ) {
        Context applicationContext = ctx.getApplicationContext();
        String prefsGuard = "";
        int guard = Integer.parseInt("");
        SharedPreferences.Editor editor = null;
        int step;
        String nameGuard;
        String prefsName;
        int factor;
        int multiplier;
        if (guard != 0) {
            step = 7;
            nameGuard = "";
            prefsName = null;
            factor = 0;
            multiplier = 0;
        } else {
            nameGuard = "";
            prefsName = "";
            step = 14;
            multiplier = 49;
            // With guard zero, the decode key for the file name is 29 * 49 = 1421.
            factor = 29;
        }
        if (step != 0) {
            prefsName = StringDecoder.decodeString(prefsName, factor * multiplier);
            step = 0;
        } else {
            step += 5;
            prefsGuard = nameGuard;
        }
        SharedPreferences preferences;
        if (Integer.parseInt(prefsGuard) != 0) {
            step += 12;
            preferences = null;
        } else {
            // After this branch step is non-zero, so this file's editor is used; clear followed by
            // apply removes every key in the file.
            preferences = applicationContext.getSharedPreferences(prefsName, 0);
            step += 5;
        }
        (step != 0 ? preferences.edit() : editor).clear().apply();
    }

    /**
     * Returns null unless both stored strings are present and non-empty, so a StoredPair is never
     * built with a missing half.
     */
    public StoredPair loadCredentials( Context ctx ) {
        try {
            String secondGuard = "";
            Context applicationContext = ctx.getApplicationContext();
            int guard = Integer.parseInt("");
            String carriedGuard = "";
            int nameKey;
            String stepGuard;
            int step;
            if (guard != 0) {
                step = 12;
                nameKey = 1;
                stepGuard = "";
            } else {
                nameKey = 35;
                step = 11;
                stepGuard = "";
            }
            String prefsName;
            if (step != 0) {
                // With guard zero, the file name comes from StringDecoder2 with key 35; the two
                // entry keys below use keys 651 and 437.
                prefsName = StringDecoder2.decodeString(nameKey, "");
                stepGuard = "";
                step = 0;
            } else {
                step += 15;
                prefsName = null;
            }
            SharedPreferences preferences;
            if (Integer.parseInt(stepGuard) != 0) {
                step += 10;
                preferences = null;
                carriedGuard = stepGuard;
            } else {
                preferences = applicationContext.getSharedPreferences(prefsName, 0);
                step += 3;
            }
            String first;
            if (step != 0) {
                first = preferences.getString(StringDecoder2.decodeString(651, ""), null);
            } else {
                first = null;
                secondGuard = carriedGuard;
            }
            String second;
            if (Integer.parseInt(secondGuard) != 0) {
                second = first;
                first = null;
            } else {
                second = preferences.getString(StringDecoder2.decodeString(437, ""), null);
            }
            // TextUtils.isEmpty treats null and an empty string alike, so both a missing entry
            // (the getString default is null) and a blank entry lead to null.
            if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                return new StoredPair(first, second);
            }
        } catch (PayPalPushProvisioningHelper$NullPointerException e) {
        }
        return null;
    }

    /**
     * Same as clearPreferences, but catches that one exception type so callers need not handle it.
     */
    public void clearPreferencesSafely( Context ctx ) {
        try {
            clearPreferences(ctx);
        } catch (PayPalPushProvisioningHelper$NullPointerException e) {
        }
    }

    /**
     * Holds the two strings read by loadCredentials, in the order they were read; it has no
     * setters, but its fields are package-visible.
     */
    public static class StoredPair {

        String first;
        String second;

        public StoredPair( String first, String second ) {
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }

}
