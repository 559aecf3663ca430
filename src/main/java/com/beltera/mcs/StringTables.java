/*
 * Holds three fixed string arrays, built once when the class loads, and hands them out through
 * static getters. Each entry is produced by StringDecoder from a numeric key. keys has 50 entries,
 * headers 3 and messages 13. Some decode keys repeat within keys, such as 3, 4, 5, 6 and 109.
 */
package com.beltera.mcs;

import com.beltera.mcs.spendinsights.utils.MySpendConstants$ParseException;

public class StringTables {

    /**
     * These fields are protected and not final, so code in the package or in subclasses can
     * replace the arrays after the static block fills them.
     */
    protected static String[] keys;
    protected static String[] headers;

    private static String[] messages;

    /**
     * Runs once, when the class is initialized and before any getter returns. It fills keys, then
     * headers, then messages, and assigns each field only after its whole array has been built.
     */
    static
    {
        try {
            keys = new String[]{StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 6), StringDecoder.decodeString("", 37), StringDecoder.decodeString("", -89), StringDecoder.decodeString("", -20), StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 6), StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 1995), StringDecoder.decodeString("", 9), StringDecoder.decodeString("", 10), StringDecoder.decodeString("", 2907), StringDecoder.decodeString("", 1891), StringDecoder.decodeString("", 6), StringDecoder.decodeString("", 1305), StringDecoder.decodeString("", 1595), StringDecoder.decodeString("", -69), StringDecoder.decodeString("", 17), StringDecoder.decodeString("", -50), StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 861), StringDecoder.decodeString("", -56), StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 14), StringDecoder.decodeString("", 1435), StringDecoder.decodeString("", 27), StringDecoder.decodeString("", 56), StringDecoder.decodeString("", -83), StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 76), StringDecoder.decodeString("", 152), StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 259), StringDecoder.decodeString("", 136), StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 1107), StringDecoder.decodeString("", 166), StringDecoder.decodeString("", 109), StringDecoder.decodeString("", 1961), StringDecoder.decodeString("", -67), StringDecoder.decodeString("", 21), StringDecoder.decodeString("", 68), StringDecoder.decodeString("", -27), StringDecoder.decodeString("", 897), StringDecoder.decodeString("", -7), StringDecoder.decodeString("", 109), StringDecoder.decodeString("", 1677), StringDecoder.decodeString("", 6), StringDecoder.decodeString("", 3), StringDecoder.decodeString("", -65)};
            headers = new String[]{StringDecoder.decodeString("", -71), StringDecoder.decodeString("", 637), StringDecoder.decodeString("", 1281)};
            // If the caught exception is thrown while an array is being built, that field and
            // every field after it stay null, and their getters return null.
            messages = new String[]{StringDecoder.decodeString("", 45), StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 96), StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 203), StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 6), StringDecoder.decodeString("", 155), StringDecoder.decodeString("", 77), StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 585), StringDecoder.decodeString("", 52), StringDecoder.decodeString("", 48)};
        } catch (MySpendConstants$ParseException e) {
        }
    }

    /**
     * Returns the array itself, not a copy, so a caller that writes into it changes what every
     * later caller sees; the other two getters work the same way.
     */
    public static String[] getMessages() {
        return messages;
    }

    public static String[] getHeaders() {
        return headers;
    }

    public static String[] getKeys() {
        return keys;
    }

}
