/*
 * Compares maps by the Integer stored under one fixed key, in ascending or descending order as
 * chosen at construction.
 */
package com.beltera.mcs;

import com.beltera.mcs.spendinsights.utils.HashMapComparator$IOException;

import java.util.Comparator;
import java.util.Map;

public class MapValueComparator implements Comparator {
    private final String key;
    private boolean ascending;

    public MapValueComparator(final String key, final boolean ascending) {
        this.key = key;
        this.ascending = ascending;
    }

    private int compareValues(Integer one, Integer two) {
        try {
            return one.compareTo(two);
        } catch (HashMapComparator$IOException ignored) {
            return 0;
        }
    }

    public int compareByKey(final Map<String, Object> first,
                            final Map<String, Object> second) {
        // Two maps compare as equal whenever either one is null.
        if (first == null ||
                second == null) {
            return 0;
        }
        // Values under the key must be Integer; the casts fail for any other type.
        Integer stuffA = (Integer) first.get(key);
        Integer stuffB = (Integer) second.get(key);

        // Descending order swaps the arguments. With a=3 and b=5 it returns compare(5,3), which is
        // greater than 0, so a sorts after b.
        if (this.ascending) {
            return compareValues(stuffA, stuffB);
        }
        return compareValues(stuffB, stuffA);
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        try {
            return compareByKey((Map) o1, (Map) o2);
        } catch (HashMapComparator$IOException ignored) {
            return 0;
        }
    }
}
