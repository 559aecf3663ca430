package com.beltera.mcs;

import com.beltera.mcs.model.creditwellness.CreditScoreStatus;

/**
 * Callback for a credit score status load. It reports when loading starts, the loaded status, or a
 * failure.
 */
public interface CreditScoreCallback extends DataCallback {

    void onStatusLoaded(CreditScoreStatus status);
    void onLoadFailed();
    void onLoadStarted();

    /** The request has ended, however it went: the loading shown stops. */
    default void timeOut() {
        onLoadFailed();
    }


}
