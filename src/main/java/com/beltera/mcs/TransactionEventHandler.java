/*
 * Routes transaction requests by URL to ActionDispatcher screens and sends errors to the loader
 * callback.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.OfwTransactionViewController$NullPointerException;

import java.util.Map;

public class TransactionEventHandler extends ApiClient {

    public TransactionEventHandler(Activity activity, LoaderCallback callback) {
        super(activity, callback, StringDecoder2.decodeString(483, ""));
    }

    /**
     * The response message is ignored here.
     */
    @Override
    public void onResponse(String responseMessage) {
    }

    @Override
    public void sendRequest(String url, Map<String, Object> params) {

        // The URL comparisons ignore case, and each match opens its screen with this handler and
        // the given params.
        if (url.equalsIgnoreCase(StringDecoder2.decodeString(43, ""))) {
            ActionDispatcher.openMerchantTransactions(getActivity(), endpoint, this, params);
        }

        if (url.equalsIgnoreCase(StringDecoder2.decodeString(79, ""))) {
            ActionDispatcher.openTransactionDetails(getActivity(), endpoint, this, params);
        }

        // Runs after both checks, so a session event is recorded even when neither URL matches.
        SessionTracker.recordEvent((short) 1);

    }

    @Override
    public void onError(int errorCode, String message) {

        // The callback is told of the error first, then told the update finished with no data.
        try {
            callback.onError();
            callback.onUpdateComplete(null);
        } catch (OfwTransactionViewController$NullPointerException e) {
        }
    }

}
