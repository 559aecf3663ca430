/*
 * Receives an operation's success flag with error text, and status-change notifications.
 */
package com.beltera.mcs;

public interface ResultCallback2 {
    void onResult(boolean success, String errorMessage);

    void onStatusChanged(boolean status);
}
