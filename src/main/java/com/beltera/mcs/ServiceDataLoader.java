/*
 * Acts as a ConfigCallback that loads data from a fixed endpoint. initialize passes the stored
 * endpoint, token and the caller's listener to ApiRequestManager's shared instance. Any exception
 * from that call is logged at debug level and not rethrown.
 */
package com.beltera.mcs;

import android.content.Context;

public class ServiceDataLoader implements ConfigCallback {
    AppLogger logger = new AppLogger();
    private String token;
    String endpoint;

    public ServiceDataLoader(String endpoint, String token) {
        this.token = token;
        this.endpoint = endpoint;

    }


    @Override
    public void initialize(Context context, ValueListener listener) {
        try {
            ApiRequestManager.getInstance().fetchJsonData(context, endpoint, token, listener);
        } catch (Exception e) {
            // The exception is swallowed, so the listener gets nothing from this method when the
            // request call throws.
            logger.logDebug(StringDecoder2.decodeString(891, "+9/80rlPfupct|"), e.getMessage());
        }
    }
}
