/*
 * Routes a named action to one of three inherited requestHandler calls and records the state
 * afterward. Each call passes the request name, the inherited requestContext, this dispatcher and
 * the given params. The constructor hands the activity, the loader callback and a fixed name from
 * StringDecoder to ApiClient. notifyEmptyData reports a missing result to the callback as null.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.TransactionViewController$ParseException;

import java.util.Map;

// Routes each supported action to its request
public class TransactionDispatcher extends ApiClient {

    @Override
    public void handleAction(String action, Map<String, Object> params) {
        try {
            // Action names are matched case-insensitively against StringDecoder texts in order,
            // and only the first match sends a request.
            if (action.equalsIgnoreCase(StringDecoder.decodeString("", 50))) {
                requestHandler.sendPayload(Integer.parseInt("") != 0 ? null : getRequestName(), requestContext, this, params);
            } else if (action.equalsIgnoreCase(StringDecoder.decodeString("", 867))) {
                requestHandler.sendSixthPayload(Integer.parseInt("") != 0 ? null : getRequestName(), requestContext, this, params);
            } else if (action.equalsIgnoreCase(StringDecoder.decodeString("", 1813))) {
                requestHandler.requestAppInfo(getRequestName(), requestContext, this, params);
            }

            // This runs after every branch, including an action that matches none, so the state
            // becomes 1 whenever no caught exception occurs.
            stateTracker.setState((short) 1);
        } catch (TransactionViewController$ParseException e) {
        }

    }

    @Override
    public void notifyEmptyData() {
        try {
            // A missing result reaches the loader callback as a null value.
            callback.onData(null);
        } catch (TransactionViewController$ParseException e) {
        }
    }

    /**
     * The third argument is the fixed name given to ApiClient for this dispatcher.
     */
    public TransactionDispatcher(Activity activity, LoaderCallback callback) {
        super(activity, callback, StringDecoder.decodeString("", 27));
    }

}
