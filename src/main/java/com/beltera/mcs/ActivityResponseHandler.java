/*
 * Dispatch handler bound to an activity and callback that passes a decoded key to its parent and
 * ignores every action.
 */
package com.beltera.mcs;

import android.app.Activity;

public class ActivityResponseHandler extends ActionDispatchHandler {

    public ActivityResponseHandler(Activity activity, DataCallback callback) {
        super(activity, callback, StringDecoder2.decodeString(40, ""));
    }

    @Override
    public void handleAction(String action) {

    }
}
