package com.beltera.mcs;

/**
 * Un decodificador simple que decodifica una cadena encriptada
 */

public class StringDecoder {

    public static String decodeString(String in, int v) {
        char[] b = in.toCharArray();
        int x = b.length;

        // Mascara del XOR: ((4 << 5) - 1) ^ 0x20
        int e = ((4 << 5) + -1) ^ 0x20;
        int i = 0;

        while(!(i == x)) {
            int aa = i;
            i++;
            b[aa] = (char)(b[aa] ^ (v & e));
            v++;
        }

        return new String(b, 0 ,x).intern();
    }

    public static String decodeString(int v, String in) { return decodeString(in, v); }

    public static String decode(int v, String in) { return decodeString(in, v); }

    public static String decode(String in, int v) { return decodeString(in, v); }

    public static String a(String in, int v) { return decodeString(in, v); }

    public static String b(int v, String in) { return decodeString(in, v); }

    public static String resolve(int v, String in) { return decodeString(in, v); }

    /** Nonzero key of the opaque guards {@code key() * n % key() != 0}, which are always false. */
    public static int key() { return 1; }

}
