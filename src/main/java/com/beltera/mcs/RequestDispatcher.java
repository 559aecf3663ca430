/*
 * Sends a payload through a MessageSender and passes the outcome back. onPayloadReady stores the
 * listener and hands itself to the sender as the callback; onError and onResponse then forward to
 * the stored listener.
 */
package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

public class RequestDispatcher implements RequestCallback, ResponseCallback {
    private Activity activity;
    private MessageSender requestHelper;
    private ResponseListener listener;

    public RequestDispatcher( Activity activity, MessageSender requestHelper) {
        this.activity = activity;
        this.requestHelper = requestHelper;
    }

    @Override
    public void onPayloadReady(String path, Map<String, Object> parameters, ResponseListener listener) {
        // Only one listener is kept, so a later request replaces the earlier one's listener.
        this.listener = listener;
        requestHelper.reportWithDetail("", path, activity, this, parameters);
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
