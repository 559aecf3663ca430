package com.beltera.mcs;

/** The hidden-string decoder {@link StringDecoder2} under the name its callers use. */
public class CustomStringUtil {
    public static String getStringFromDecodeScheme(int key, String text) { return StringDecoder2.decodeString(key, text); }
}
