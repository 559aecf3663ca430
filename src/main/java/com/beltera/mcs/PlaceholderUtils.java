/*
 * Builds a string that starts with a question mark and appends a decoded piece once for each extra
 * placeholder.
 */
package com.beltera.mcs;

import com.beltera.mcs.utils.OnDotDatabaseUtils$NullPointerException;

public class PlaceholderUtils {

    public static String buildPlaceholders(int numOfPlaceholders) {
        try {
            // Capacity is 2n minus 1, so n must be at least 1; n of 0 gives a capacity of -1 and
            // StringBuilder throws.
            StringBuilder sb = new StringBuilder(numOfPlaceholders * 2 - 1);
            sb.append("?");

            for (int i = 1; i < numOfPlaceholders; i++) {
                sb.append(StringDecoder.decodeString("", 64));
            }

            return sb.toString();
        } catch (OnDotDatabaseUtils$NullPointerException e) {

        }
        return null;
    }
}
