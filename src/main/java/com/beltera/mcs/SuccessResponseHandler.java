/*
 * Handles a decoded response map by logging it, reading a nested map under a decoded key, and
 * forwarding the whole message to the callback only when that map's code is zero.
 */
package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

public class SuccessResponseHandler extends ButtonActionHandler {
    public SuccessResponseHandler(Activity activity, DataCallback callback) {
        super(activity, callback, StringDecoder.decodeString("", 4));
    }

    @Override
    public void onResponse(Map<String, Object> decodedMessage) {
        // Starts at -1, so a code that is neither a String nor an Integer leaves the result
        // non-zero and the callback is not called.
        int result = -1;
          logger.logError(StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(52, "") + decodedMessage);

          Object resultObj = decodedMessage.get(StringDecoder2.decodeString(194, ""));
          Map<String,Object> data = null;
          if(resultObj instanceof Map)
            data = (Map)resultObj;

          // Notify the callback only when the response reports code 0
          if(data !=null && data.containsKey(StringDecoder2.decodeString(36, ""))) {
            Object errorObj = data.get(StringDecoder2.decodeString(5, ""));
            if (errorObj instanceof String) {
              result = Integer.parseInt(String.valueOf(errorObj));
            } else if (errorObj instanceof Integer) {
              result = ((Integer) errorObj).intValue();
            }

            if(result == 0) {
          callback.onData(decodedMessage);

            }

        }

    }
}
