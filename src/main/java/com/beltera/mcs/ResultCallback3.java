/*
 * A callback that receives a ScanResult through its single onResult method.
 */
package com.beltera.mcs;

public interface ResultCallback3 {
    void onResult(ScanResult result);
}
