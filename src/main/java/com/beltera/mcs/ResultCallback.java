package com.beltera.mcs;

/**
 * Receives whether an operation succeeded.
 */
public interface ResultCallback {
    void onSuccess();

    void onError();
}
