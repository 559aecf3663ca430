/*
 * Sorts maps that each hold one integer under a single key with MapValueComparator, in both
 * directions, and checks that a null row compares as equal.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class MapValueComparatorTest {
    /**
     * Builds a one-entry row whose value is boxed as an Integer, which is the type the comparator
     * compares.
     */
    private static Map<String, Object> row(int amount) {
        Map<String, Object> m = new HashMap<>();
        m.put("amount", amount);
        return m;
    }

    @Test
    public void sortsRowsByTheKeyInEitherOrderAndLeavesMissingRowsEqual() {
        List<Map<String, Object>> rows = new ArrayList<>(Arrays.asList(row(5), row(1), row(9)));
        // With true the order is ascending: rows 5, 1, 9 become 1, 5, 9.
        Collections.sort(rows, new MapValueComparator("amount", true));
        assertEquals(Arrays.asList(1, 5, 9), Arrays.asList(rows.get(0).get("amount"), rows.get(1).get("amount"), rows.get(2).get("amount")));
        // With false the order is reversed, so the largest amount, 9, comes first.
        Collections.sort(rows, new MapValueComparator("amount", false));
        assertEquals(9, rows.get(0).get("amount"));
        // A null row yields 0 instead of throwing, so it ranks level with any row it meets.
        assertEquals(0, new MapValueComparator("amount", true).compare(null, row(1)));
    }
}
