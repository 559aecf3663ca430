/*
 * Callback receiving a response map, status text, or error code with message.
 */
package com.beltera.mcs;

import java.util.Map;

public interface ResponseCallback {
    void onResponse(Map<String, Object> response);
    void onStatus(String status);
    void onError(int code, String message);
}
