package com.beltera.mcs;

/**
 * Simple action callback interface.
 */
public interface ActionCallback2 {
    void onSuccess();
    void onFailure();
}
