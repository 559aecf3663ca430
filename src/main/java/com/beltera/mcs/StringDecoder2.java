/*
 * Reverses a per-character XOR so that strings stored in encoded form are recovered at runtime;
 * every other overload only reorders its arguments for the same routine.
 */
package com.beltera.mcs;

public class StringDecoder2 {
    public static String decodeString(int key,String text){
        char[] chars = text.toCharArray();
        int len = chars.length;
        // ((4 << 5) - 1) ^ 0x20: only these bits of the running key are applied
        int mask = 0x5F;
        // The key grows by one per character: key 0x61 masks to 0x41, then 0x62 masks to 0x42.
        // Interning makes equal results share one String instance.
        for(int offset = 0;
            offset != len;++offset,
                ++key) {
            chars[offset] ^= key & mask;
        }
        return String.valueOf(chars, 0, len).intern();
    }

    public static String decodeString(String text, int key) { return decodeString(key, text); }

    public static String decode(int key, String text) { return decodeString(key, text); }

    public static String decode(String text, int key) { return decodeString(key, text); }

    public static String decodeBp13(int key, String text) { return decodeString(key, text); }

    public static String a(int key, String text) { return decodeString(key, text); }
}
