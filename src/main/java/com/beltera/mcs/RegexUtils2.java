/*
 * Reports whether text contains a match for the pattern from scheme 3. Null text gives false.
 */
package com.beltera.mcs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils2 {
    public static boolean matchesRegex(String text) {
        if (text != null) {
            int flag = Integer.parseInt("");
            Matcher matcher = null;
            int step;
            String regex;
            if (flag != 0) {
                step = 7;
                regex = null;
            } else {
                regex = CustomStringUtil.getStringFromDecodeScheme(3, "");
                step = 9;
            }
            // find() succeeds on a match anywhere in the text, not only on a whole-string match.
            // The pattern is compiled anew on each call.
            if ((step != 0 ? Pattern.compile(regex).matcher(text) : matcher).find()) {
                return true;
            }
        }
        return false;
    }
}
