/*
 * Process-wide holder for one object value, created lazily on first access and updated through
 * setValue.
 */
package com.beltera.mcs;

import com.beltera.mcs.utils.TravelEventAdditionalDetails$NullPointerException;

public class SharedValueHolder {
    private Object value = null;
    private static SharedValueHolder instance;

    public void setValue(Object value) {
        try {
            this.value = value;
        } catch (TravelEventAdditionalDetails$NullPointerException e) {
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static SharedValueHolder getInstance() {
        if (instance == null) {
            instance = new SharedValueHolder();
        }
        return instance;
    }
}
