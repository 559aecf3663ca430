/*
 * Callback that receives either a response map or an error code with a message.
 */
package com.beltera.mcs;

import java.util.Map;

public interface ResponseListener {
    public void onResponse(Map<String, Object> response);
    public void onError(int errorCode, String message);
}
