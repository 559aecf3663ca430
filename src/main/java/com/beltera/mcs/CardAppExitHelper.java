/*
 * Signals the card app to close. It first sends a local broadcast within this process, then asks
 * the SDK's launch listener, if one is set, to exit. If the SDK is not initialized, the error is
 * logged, and the broadcast has already been sent.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;

public class CardAppExitHelper {
    public static void exitCardApp(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(StringDecoder2.decodeString(6, "")));
        try {
            CardAppSDK sdk = CardAppSDK.getInstance();
            if (sdk.getLaunchListener() != null) {
                sdk.getLaunchListener().exitFromCardApp();
            }
        } catch (CardAppNotInitializedException e) {
            new AppLogger().logError(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 61, ""), e.getMessage());
        }
    }
}
