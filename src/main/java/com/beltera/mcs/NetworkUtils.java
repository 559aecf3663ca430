/*
 * Reports whether the device's default network uses a Wi-Fi transport. It returns false when the
 * connectivity service, the active network or its capabilities are absent, or when a
 * ConnectivityException is thrown.
 */
package com.beltera.mcs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.beltera.mcs.network.ConnectivityException;

public class NetworkUtils {
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decodeString("", 279));
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        // Only the active default network is checked, so a connected Wi-Fi network
                        // that is not the default yields false.
                        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                }
            }
        } catch (ConnectivityException e) {

        }

        return false;
    }

}
