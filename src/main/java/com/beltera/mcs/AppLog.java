/*
 * Writes a message to the Android info log under a decoded tag.
 */
package com.beltera.mcs;

import android.util.Log;

public class AppLog {
    public static void log(String message) {
        String tag =(Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(47, "");
        Log.i(tag, message);
    }

}
