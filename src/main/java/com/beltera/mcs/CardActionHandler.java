/*
 * Routes an action name to one of three service requests, comparing it case-insensitively with
 * three decoded names. Each request gets the endpoint passed to the superclass constructor, the
 * context and this handler as its callback. An unmatched name sends nothing.
 */
package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

/**
 * Sends the request that matches an action through the service.
 */
public class CardActionHandler extends ApiClient {
    /**
     * Constructor.
     *
     * @param activity Activity
     * @param callBack DataCallback
     */
    public CardActionHandler(Activity activity, DataCallback callBack) {
        super(activity, callBack, StringDecoder.decodeString("",(33)));
    }

    /**
     * @see ApiClient#handleAction(String, Map)
     */
    @Override
    public void handleAction(String action, Map<String, Object> data) {
        if (action.equalsIgnoreCase(StringDecoder.decodeString("",((-0x0e))))) {
            this.service.reportExit(getEndpoint(), this.context, this, data);
        } else if (action.equalsIgnoreCase(StringDecoder.decodeString("",(-0x2c)))) {
            this.service.dispatchOne(getEndpoint(), this.context, this, data);
        } else if (action.equalsIgnoreCase(StringDecoder.decodeString("",(0x7e)))) {
            this.service.postRequest(getEndpoint(), this.context, this, data);
        }
        // Runs after every action, even one that matched no branch.
        status.update((short) 1);
    }
}
