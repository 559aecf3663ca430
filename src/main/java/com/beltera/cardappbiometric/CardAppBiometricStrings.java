package com.beltera.cardappbiometric;

public class CardAppBiometricStrings {

	/*
        Every character of the encoded string is XORed with the low bits of a
        rolling key, which is incremented by one after each character.
     */
    public static String getChars(int key, String encodedStr) {
        char[] buff = encodedStr.toCharArray();
        int len = buff.length;
        for (int i = 0; i != len; i++) {
            buff[i] = (char) (buff[i] ^ (key & 0X5F));
            key += 1;
        }

        return String.valueOf(buff, 0, len).intern();
    }
}
