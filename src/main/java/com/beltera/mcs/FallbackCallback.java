package com.beltera.mcs;

/**
 * Told when the actions of an opened link start and when they are over.
 */
public interface FallbackCallback {

    void onStart();

    void onFinish();
}
