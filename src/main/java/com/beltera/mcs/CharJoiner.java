package com.beltera.mcs;

/**
 * Builds the spoken form of numbers for screen readers: the characters are read one by one.
 */
public class CharJoiner {

    /** "1234" becomes "1, 2, 3, 4". */
    public static String joinWithCommas(String text) {
        return join(text, ", ");
    }

    /** "1234" becomes "1 2 3 4". */
    public static String joinChars(String text) {
        return join(text, " ");
    }

    private static String join(String text, String separator) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }
}
