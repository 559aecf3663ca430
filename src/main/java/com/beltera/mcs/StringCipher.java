package com.beltera.mcs;

/** The hidden-string decoders {@link StringDecoder2} and {@link StringDecoder} under the name its callers use. */
public class StringCipher {
    public static String decode(int key, String text) { return StringDecoder2.decodeString(key, text); }

    public static String decode(String text, int key) { return StringDecoder.decodeString(text, key); }

    public static String decodeString(int key, String text) { return StringDecoder2.decodeString(key, text); }
}
