/*
 * Orders maps by the numeric value under one key, ascending or descending, for use as a raw
 * Comparator.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.transaction.TransactionAlertComparator$NullPointerException;

import java.util.Comparator;
import java.util.Map;

class MapValueComparator2 implements Comparator {
    private final String sortKey;
    private boolean ascending;

    public MapValueComparator2(String pv_vt_Key, boolean pv_vt_Ascending) {
        this.sortKey = pv_vt_Key;
        this.ascending = pv_vt_Ascending;
    }

    public int compareValues(Map<String,Object> m1, Map<String,Object> m2) {

        try {
            if (m1 != null && m2 != null) {
                // A value whose text contains a dot is parsed as a double and truncated, so 3.9
                // compares equal to 3; any other value must already be an Integer.
                Integer v1 = m1.get(sortKey).toString().contains(".")
                        ? (int) Double.parseDouble(m1.get(sortKey).toString())
                        : (Integer) m1.get(sortKey);
                Integer v2 = m2.get(sortKey).toString().contains(".")
                        ? (int) Double.parseDouble(m2.get(sortKey).toString())
                        :(Integer) m2.get(sortKey);
                // Descending order swaps the operands rather than negating the result.
                if(ascending) {
                    return v1.compareTo(v2);
                }else {
                    return v2.compareTo(v1);
                }
            }
        } catch (TransactionAlertComparator$NullPointerException e) {

        }
        // If either map is null, the pair compares as equal.
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareValues((Map) o1, (Map) o2);
        } catch(TransactionAlertComparator$NullPointerException e) {
           return 0;
        }
    }
}
