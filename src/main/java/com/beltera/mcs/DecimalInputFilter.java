/*
 * Input filter that accepts an edit only if the text it would produce matches a pattern limiting
 * the digits before and after the locale's decimal separator.
 */
package com.beltera.mcs;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.DecimalFormatSymbols;

public class DecimalInputFilter implements InputFilter {

    private int integerDigits = 7;
    private int decimalDigits = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the incoming characters into the current text to get the result the edit would
        // produce.
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        String per = builder.toString();
        StringBuilder reg = new StringBuilder();
        reg.append(StringDecoder.decode("", 295));
        // With integerDigits at 7 the pattern receives 6 here, and decimalDigits adds 2 after the
        // separator.
        reg.append(integerDigits - 1);
        reg.append(StringDecoder.decode("", 78));
        char s = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        reg.append(s);
        reg.append(StringDecoder.decode("", 1537));
        reg.append(decimalDigits).append(StringDecoder.decode("", 29));
        // Returning null keeps the edit. A rejected deletion returns the removed text so it stays,
        // and a rejected insertion returns an empty string.
        if (!per.matches(reg.toString())) {
            if (source.length() == 0) {
                return dest.subSequence(dstart, dend);
            }
            return "";
        }
        return null;
    }
}
