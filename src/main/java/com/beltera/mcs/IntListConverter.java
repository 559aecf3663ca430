/*
 * Copies a List of Integer into a new int array with the same length and order.
 */
package com.beltera.mcs;

import java.util.List;

public final class IntListConverter {

    public static int[] toIntArray(List<Integer> list){
        int[] ret = new int[list.size()];
        Integer[] wraps = list.toArray(new Integer[list.size()]);
        // Each element is auto-unboxed, so a null entry throws NullPointerException; an empty list
        // gives an empty array.
        for(int i = 0;i < ret.length;i++)
            ret[i] = wraps[i];
        return ret;
    }

}
