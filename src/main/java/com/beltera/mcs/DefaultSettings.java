/*
 * Builds a new mutable map of defaults: one decoded key maps to Boolean.TRUE, and two decoded keys
 * are present with null values, so containsKey finds them while get returns null.
 */
package com.beltera.mcs;

import java.util.HashMap;
import java.util.Map;

public final class DefaultSettings {
    public static Map<String, Object> createDefaults(){
        Map<String, Object> defaults = new HashMap<>();
        int step;
        if (Integer.parseInt("") != 0) {
            step = 8;
            defaults = null;
        } else {
            defaults.put(StringDecoder.decode("", 63), Boolean.TRUE);
            step = 3;
        }
        if (step != 0) {
            defaults.put(StringDecoder.decode("", 533), null);
        }
        defaults.put(StringDecoder.decode("", 86), null);
        return defaults;
    }
}
