/*
 * Callback that receives a text response as a String.
 */
package com.beltera.mcs;

public interface TextListener {
    void onTextReceived(String response);
}
