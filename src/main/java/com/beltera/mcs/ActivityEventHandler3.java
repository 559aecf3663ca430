/*
 * Routes one kind of event for the activity this handler is built with: a matching event name,
 * compared case-insensitively, sends the parameters through ViewRouter, and every call, matching
 * or not, then sets status 1.
 */
package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

public class ActivityEventHandler3 extends BaseActionHandler {
    public ActivityEventHandler3(Activity activity, DataCallback callback){
        super(activity, callback, TextDecoder.decode(6, ""));
    }

    @Override
    public void handleEvent(String eventName, Map<String, Object> parameters) {
        if (eventName.equalsIgnoreCase(StringDecoder.decodeString("", 875))) {
            ViewRouter.route(getActivity(), dataCallback, this, parameters);
        }
        statusTracker.setStatus((short) 1);
    }
}
