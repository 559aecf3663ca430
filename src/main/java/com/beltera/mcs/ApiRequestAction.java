/*
 * An InsightsLoader that holds a request's payload, metadata and target. On setup, it hands them
 * with the callback to the shared TaskDispatcher.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.api.connector.DatabaseConnector$ParseException;

import java.util.Map;

public class ApiRequestAction implements InsightsLoader {

    private Map<String,Object> payload;
    private Map<String, Object> metadata;
    private String action;

    public ApiRequestAction(Map<String,Object> payload,Map<String, Object>metadata, String actionName, String baseUrl) {
        this.payload = payload;
        this.metadata = metadata;
        // The stored action is the baseUrl argument, and it becomes the action passed to
        // dispatchRequest.
        this.action = baseUrl;
    }

    @Override
    public void setup(Context context, ConnectorCallback callback) {
        try {
            TaskDispatcher.getInstance().dispatchRequest(context,payload,metadata,action,callback);
        }catch (DatabaseConnector$ParseException ex){

        }
    }
}
