/*
 * Forwards a named event for a card list request to one of the handler's callbacks, passing the
 * request name, the activity, this request and the result map. After the forwarding step it always
 * sets the status tracker to 1.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class ActivityEventHandler2 extends CardListRequest {

    public ActivityEventHandler2(Activity activity, LoaderCallback callback) {
        // The request name given to the superclass is a decoded string.
        super(activity, callback, StringDecoder.decodeString("", -106));
    }

    @Override
    public void handleEvent(String name, Map<String, Object> result) {
        if (name.equals(StringDecoder2.decodeString(4, ""))) {

            handler.notifyResume(getRequestName(), activity, this, result);

        } else if (name.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {

            handler.sendStatus(getRequestName(), (Context) activity, this, result);

        } else if (name.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {

            handler.reportError(getRequestName(), (Context) activity, this, result);
        }
        // This runs after every event, including names that match no branch.
        statusTracker.setStatus((short) 1);
    }
}
