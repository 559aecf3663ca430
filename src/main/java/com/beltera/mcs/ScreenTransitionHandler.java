/*
 * Action handler with no start-up work that sends navigation through the inherited actionRouter.
 * It passes its activity, itself and the argument map.
 */
package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

public class ScreenTransitionHandler extends BaseActionHandler {

    public ScreenTransitionHandler(Activity activity, DataCallback callback) {
        super(activity, callback, "");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNavigate(String nextAction, Map<String, Object> args) {
        // nextAction is not used; the route name comes from a fixed decoded string.
        actionRouter.sendSecondPayload(StringDecoder.decodeString("", 8), activity, this, args);
    }

    public void onNavigateWithParams(Map<String, Object> args) {
        // Sends the map through reportSkip under a separate decoded name.
        actionRouter.reportSkip(StringDecoder.decodeString("", -55), activity, this, args);
    }
}
