package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

/**
 * Sends each action of a screen to the server API of the same name; the answer goes to the screen's
 * {@link LoaderCallback#onData}.
 */
public class ApiActionClient extends ApiClient {

    public ApiActionClient(Activity activity, LoaderCallback callback, String requestName) {
        super(activity, callback, requestName);
    }

    @Override
    public void handleAction(String action, Map<String, Object> params) {
        requestHandler.send(action, getRequestName(), requestContext, this, params);
    }
}
