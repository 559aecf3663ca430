package com.beltera.mcs;

/**
 * Callback interface used to deliver a result.
 */
public interface ResultCallback4 {

    /**
     * Called when a result is available.
     *
     * @param scanResult the result data
     */
    void onResult(ScanResult scanResult);
}
