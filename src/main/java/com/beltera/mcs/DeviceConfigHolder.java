/*
 * Holds one process-wide device configuration, which is set by init and read through getInstance.
 * getInstance returns null until init has succeeded. Building the holder also saves any non-empty
 * push token into private shared preferences.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.internal.CardAppDeviceConfigManager$NullPointerException;

public class DeviceConfigHolder {

    private static DeviceConfigHolder instance;
    private CardAppDeviceConfiguration configuration;

    private DeviceConfigHolder(Context context, CardAppDeviceConfiguration configuration) {
        this.configuration = configuration;
        this.initPushToken(context, configuration);
    }

    public static DeviceConfigHolder getInstance() {
        return instance;
    }

    public CardAppDeviceConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Each call replaces the instance. If the constructor throws the caught exception, the
     * assignment never happens and the previous instance, null on the first call, remains.
     */
    public static void init(Context context, CardAppDeviceConfiguration configuration) {
        try {
            instance = new DeviceConfigHolder(context, configuration);
        }catch (CardAppDeviceConfigManager$NullPointerException npe) {
        }
    }

    /**
     * A null configuration or an empty token skips the write, so any previously stored token is
     * kept.
     */
    private void initPushToken(Context context, CardAppDeviceConfiguration configuration) {
        if (configuration == null) {
            return;
        }

        if (!TextUtils.isEmpty(configuration.getPushNotificationToken())) {
            storePushToken(context, configuration.getPushNotificationToken());
        }
    }

    private void storePushToken(Context context, String pushToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                StringDecoder.decodeString("dhjdfdyxnjRejuaM|zyypwln",3), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // apply saves asynchronously. Both the file name and the key are decoded constants.
        editor.putString(Integer.parseInt("0") != 0 ? null : StringDecoder.decodeString("BEJW[OLE^Z]QE[\\ZJ_S",28 + -23), pushToken).apply();
    }
}
