package com.beltera.mcs;

import androidx.core.text.BidiFormatter;

/**
 * Prepares a formatted amount for display: the text keeps its own direction (symbol, sign and digits
 * stay in order) inside right-to-left layouts.
 */
public class TextFormatter {

    public static String format(String text) {
        return BidiFormatter.getInstance().unicodeWrap(text);
    }
}
