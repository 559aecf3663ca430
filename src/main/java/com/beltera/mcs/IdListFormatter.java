package com.beltera.mcs;

import java.util.List;

/**
 * Joins a list of ids into one request value.
 */
public class IdListFormatter {

    public static String format(String separator, List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(id);
            }
        }
        return builder.toString();
    }
}
