/*
 * Callback with a single no-argument notice that something has finished.
 */
package com.beltera.mcs;

public interface SimpleCallback {
    void onDone();
}
