package com.torrator.android.dyscan;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public final class BluetoothNameHelper {

    // Statics

    public static BluetoothNameHelper instance = null;

    // Methods

    public static BluetoothNameHelper getInstance() {
        // Checked again inside the lock, so concurrent first calls still create only one instance.
        if (instance == null) {
            synchronized (BluetoothNameHelper.class) {
                if (instance == null) instance = new BluetoothNameHelper();
            }
        }
        return instance;
    }

    public static String getBluetoothName(ContentResolver contentResolver) {
        // Above API level 31 the setting is not read, and an empty string is returned.
        return Build.VERSION.SDK_INT                               <= 31
                ? Settings.Secure.getString(contentResolver, "bluetooth_name")
                : "";
    }
}
