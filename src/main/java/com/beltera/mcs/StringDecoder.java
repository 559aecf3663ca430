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

}
