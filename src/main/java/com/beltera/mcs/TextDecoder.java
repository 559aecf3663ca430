package com.beltera.mcs;

/** The hidden-string decoder {@link StringDecoder2} under the name its callers use. */
public class TextDecoder {
    public static String decode(int key, String text) { return StringDecoder2.decodeString(key, text); }

    public static String decode(String text, int key) { return StringDecoder2.decodeString(key, text); }
}
