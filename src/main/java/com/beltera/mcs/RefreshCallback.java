/*
 * Callback interface with one notification that a refresh has completed.
 */
package com.beltera.mcs;

public interface RefreshCallback {
    void onCompleted();
}
