/*
 * Action handler that passes its params to ActionDispatcher only for one matching action name,
 * using itself as the response callback, and records a session event for every action it handles.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class ViewActionHandler extends BaseActionHandler {

    public ViewActionHandler(final Activity activity, final LoaderCallback loaderCallback) {
        super(activity, loaderCallback, StringDecoder2.decodeString(5, "CSILV^YMC]IUCMWUAWHJ\\YRJXZ"));
    }

    @Override
    public void handleAction(final String action, Map<String, Object> params) {
        // The call is made on action, so a null action throws NullPointerException.
        if (action.equals(StringDecoder2.decodeString(-86 , "l~biZ}q\u007fauqg"))) {
            ActionDispatcher.dispatch(ViewActionHandler.this.getName(), (Context) activity, (ResponseCallback) ViewActionHandler.this, params);
        }
        // Runs whether or not the action matched.
        SessionTracker.track((short)1);
    }

    @Override
    public void onMessage(String action) {
    }

}
