/*
 * Routes a named action from the hosting activity to one of five messageSender calls, then records
 * the dispatch with the session tracker. handleAction compares the action with four decoded
 * constants in turn. On a match it forwards the handler's action name, its activity, the handler
 * itself and the caller's parameters, and any other action goes to notifyResume. A failed update
 * becomes a null completion on the stored callback.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.LocationAlertController$NullPointerException;

import java.util.Map;

public class ActionHandler2 extends BaseActionHandler {

    public ActionHandler2(Activity activity, DataCallback callback) {
        // The third argument is a decoded constant that is the same for every instance; only the
        // activity and callback vary per caller.
        super(activity, callback, StringDecoder.decodeString("", 1369));
    }

    @Override
    public void handleAction(String action, Map<String, Object> parameters) {
        try {
            if (action.equals(StringDecoder2.decodeString(100, ""))) {
                String actionName;
                BaseActionHandler handler;
                if (0 != Integer.parseInt("")) {
                    actionName = null;
                    handler = null;
                } else {
                    actionName = getActionName();
                    handler = this;
                }
                // Every branch passes the same four arguments and only the sender method differs,
                // so a new action needs one more comparison placed before the final else.
                messageSender.sendContextRequest2(actionName, handler.activity, this,
                        parameters);
            } else if (action.equals(StringDecoder2.decodeString(713, ""))) {
                String actionName;
                BaseActionHandler handler;
                if (0 != Integer.parseInt("")) {
                    actionName = null;
                    handler = null;
                } else {
                    actionName = getActionName();
                    handler = this;
                }
                messageSender.sendContextMessage(actionName, handler.activity, this,
                        parameters);
            } else if (action.equals(StringDecoder2.decodeString(5, ""))) {
                String actionName;
                BaseActionHandler handler;
                if (0 != Integer.parseInt("")) {
                    actionName = null;
                    handler = null;
                } else {
                    actionName = getActionName();
                    handler = this;
                }
                messageSender.reportError(actionName, handler.activity, this,
                        parameters);
            } else if (action.equals(StringDecoder2.decodeString(3721, ""))) {
                String actionName;
                BaseActionHandler handler;
                if (0 != Integer.parseInt("")) {
                    actionName = null;
                    handler = null;
                } else {
                    actionName = getActionName();
                    handler = this;
                }
                messageSender.submitActivity(actionName, handler.activity, this,
                        parameters);
            } else {
                // Any action that matches none of the four constants, including an unknown one, is
                // sent to notifyResume rather than rejected.
                messageSender.notifyResume(getActionName(), activity, this, parameters);
            }

            // Tracking runs only after the dispatch call returns. When a sender throws the caught
            // exception type, tracking is skipped, the exception is swallowed and the method
            // returns normally.
            sessionTracker.track((short) 1);
        } catch (LocationAlertController$NullPointerException ignored) {
        }

    }

    @Override
    public void onUpdateFailed(String error) {
        try {
            // The error text is discarded, and the callback is still called with null as its
            // result, so a failure reaches the caller as a null result rather than as no call at
            // all.
            callback.onUpdateComplete(null);
        } catch (LocationAlertController$NullPointerException ignored) {
        }
    }

}
