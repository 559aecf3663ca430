/*
 * Callback contract for receiving a single string value.
 */
package com.beltera.mcs;

public interface StringListener {
    void onStringReceived(String value);
}
