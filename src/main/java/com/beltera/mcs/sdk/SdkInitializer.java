/*
 * Loads the saved CardAppConfiguration for the context from CardAppConfigPrefs and passes it to
 * CardAppSDK.internalInit, logging around the load.
 */
package com.beltera.mcs.sdk;

import android.content.Context;
import android.util.Log;

import com.beltera.mcs.CardAppConfigPrefs;
import com.beltera.mcs.StringDecoder2;

public final class SdkInitializer {

  public static void init(final Context    context) {

    Log.d(StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(1995, ""));
    // Loading must finish first, since internalInit receives this object directly.
    CardAppConfiguration configuration = CardAppConfigPrefs.loadConfiguration(context);
    Log.d(StringDecoder2.decodeString(135, ""), StringDecoder2.decodeString(61, "") + configuration);
    CardAppSDK.internalInit(context, configuration);

  }
}
