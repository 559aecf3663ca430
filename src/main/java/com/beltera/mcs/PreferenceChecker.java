/*
 * Reads two flags from private shared preferences: a boolean stored per subscriber, and a string
 * compared case-insensitively with an expected value. File names and keys are decoded at call
 * time, and nothing is written.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.utils.ProcessorMigrationUtility$NullPointerException;

public final class PreferenceChecker {

    /** Checks if user flag has been stored. */
    public static boolean isUserFlagStored(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    StringDecoder.decodeString("", -4),
                    Context.MODE_PRIVATE
            );

            // The key joins a decoded prefix with the current subscriber's credentials, so each
            // subscriber has a separate flag.
            String key = StringDecoder.decodeString("", 3)
                    + MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();

            return prefs.getBoolean(key, false);
        } catch (ProcessorMigrationUtility$NullPointerException e) {
            // Only this exception type maps to false; others reach the caller.
            return false;
        }
    }

    /** Checks whether the stored preference value matches the expected value. */
    public static boolean isSetupComplete(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                StringDecoder.decodeString("", 51),
                Context.MODE_PRIVATE
        );

        String defaultValue = StringDecoder.decodeString("", -6);
        String expected = StringDecoder.decodeString("", 3);

        // A missing key yields the decoded default rather than null.
        return prefs.getString(StringDecoder.decodeString("", 204), defaultValue)
                .equalsIgnoreCase(expected);
    }
}
