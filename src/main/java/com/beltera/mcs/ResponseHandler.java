/*
 * Sends an action's data and handles its response, using the action name passed to
 * BaseActionHandler. handleAction sends the data through requestManager by one of two endpoints,
 * with this handler as receiver, and then updates sessionTracker. onResponse reports completion
 * first and passes the response to onData only when its type matches or its status code is 0 or 4.
 * handleError reports completion with no data.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.MessageViewController$IOException;

import java.util.Map;

public class ResponseHandler extends BaseActionHandler {

    public ResponseHandler(Activity activity, DataCallback callback) {
        super(activity, callback, StringDecoder2.decodeString(1505, ""));
    }

    @Override
    public void handleAction(String endpoint, Map<String, Object> data) {
        if (endpoint.equalsIgnoreCase(StringDecoder.decodeString("", -53))) {
            requestManager.sendActivityPayload(getAction(), activity, this, data);
        } else if (endpoint.equalsIgnoreCase(StringDecoder.decodeString("", 875))) {
            requestManager.sendActivityStatus(getAction(), activity, this, data);
        }
        // Runs whether or not either endpoint matched.
        sessionTracker.update((short) 1);

    }

    @Override
    public void handleError(String param) {
        try {
            callback.onUpdateComplete(null);
        } catch (MessageViewController$IOException e) {
        }
    }


    @Override
    public void onResponse(Map<String, Object> response) {
        logger.logError(StringDecoder.decodeString("", 19 * 51), new StringBuilder().append(StringDecoder.decodeString("", 55)).append(response).toString());
        // Completion is reported before the null check, so a null response still ends the update
        // but never reaches onData.
        callback.onUpdateComplete(null);

        if (response == null) return;
        //check status code
        int statusCode = -1;
        Object statusObj = response.get(StringDecoder.decodeString("", 10));
        Map<String, Object> statusMap = statusObj instanceof Map ? (Map<String, Object>)statusObj : null;
        try {
            if(statusMap != null && statusMap.containsKey(StringDecoder.decodeString("", 3))) {
                Object code = statusMap.get(StringDecoder.decodeString("", -6));
                if(code instanceof String){
                    // A code of "0" as a String and 0 as an Integer both give 0, and any other
                    // type leaves the default of -1.
                    statusCode = Integer.parseInt(String.valueOf(code));
                } else if(code instanceof Integer){
                    statusCode = (Integer) code;
                }
            }
        } catch (ClassCastException e){

        }
        Object type = response.get(StringDecoder.decodeString("", 75));
        String responseType = StringDecoder.decodeString("", 1925);
        if(responseType.equalsIgnoreCase((String)type)){
            callback.onData(response);
        } else if(4 == statusCode || statusCode == 0){
            callback.onData(response);
        }

    }

}
