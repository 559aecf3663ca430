/*
 * Static checks on the subscriber: whether an id matches this device's unique id, and whether
 * credentials are flagged as stored in shared preferences.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.utils.AOWUtility$NullPointerException;
import com.beltera.mcs.utils.OnDotApiUtils;

public final class SubscriberUtils {

    public static boolean isCurrentSubscriber(final Context context, String subscriberId) {
        // A null id always gives false. equals is called on the argument, so a null device id also
        // gives false.
        if (subscriberId == null) {
            return false;
        }
        try {
            return subscriberId.equals(OnDotApiUtils.getDeviceUniqueId2(context));
        } catch (AOWUtility$NullPointerException ignored) {
            return false;
        }
    }

    public static boolean isCredentialsStored(final Context context) {
        try {
            // Mode 0 is Context.MODE_PRIVATE. The key is a fixed prefix plus the user's unique
            // subscriber credentials, so each credential set has its own flag, which reads false
            // until written.
            SharedPreferences preferences
                    = context.getSharedPreferences(StringDecoder2.decodeString(37, ""), 0);
            String subscriberCredentialsKey
                    = StringDecoder2.decodeString(-49, "");
            return preferences.getBoolean(
                    subscriberCredentialsKey + MCSUserModel.getSharedInstance(context)
                            .getUniqueSubscriberCredentials(),
                    false);
        } catch (AOWUtility$NullPointerException ignored) {
            return false;
        }
    }
}
