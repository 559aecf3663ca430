/*
 * Keeps a process-wide count and total in one lazily created instance. Both values are cleared
 * together by reset.
 */
package com.beltera.mcs;

import com.beltera.mcs.database.InsertionCount$Exception;

public class InsertionCounter {

    private static InsertionCounter instance = null;

    private int count = 0;
    private int total = 0;

    public static InsertionCounter getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (instance == null) {
            instance = new InsertionCounter();
        }
        return instance;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        try {
            this.count = count;
        } catch (InsertionCount$Exception e) {}
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        try {
            this.total = total;
        } catch (InsertionCount$Exception e) {}
    }
    /**
     * Zeroes both values so a new run starts from 0 of 0.
     */
    public void reset() {
        try {
            this.count = 0;
            this.total = 0;
        } catch (InsertionCount$Exception e) {}
    }
}
