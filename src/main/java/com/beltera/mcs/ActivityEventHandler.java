/*
 * Routes named events from the host activity to ActionDispatcher. It compares the event name
 * against three decoded constants, picks the matching dispatcher entry point, and records a
 * session counter afterwards.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class ActivityEventHandler extends BaseActionHandler {

    @Override
    public void onEventClosed(String event) {}

    public ActivityEventHandler(Activity activity, LoaderCallback loadercallback) {
        super(activity, loadercallback, StringDecoder2.decodeString(837, ""));
    }

    @Override
    public void dispatchEvent(String eventName, Map<String, Object> data) {
        // The three checks are separate ifs rather than else-ifs, so each matching constant
        // triggers its own dispatcher call, and an unmatched name dispatches nothing.
        if (eventName.equals(StringDecoder2.decodeString(3, ""))) {
            ActionDispatcher.handleAction(getHandlerName(), activity, this, data);
        }

        if (eventName.equals(StringDecoder2.decodeString(4, ""))) {
            ActionDispatcher.handleRequest(getHandlerName(), activity, this, data);
        }

        if (eventName.equals(StringDecoder2.decodeString(-39, ""))) {
            ActionDispatcher.handleWithContext(getHandlerName(), (Context) activity, this, data);
        }

        // This runs for every event, including ones that no branch handled.
        SessionTracker.record((short) 1);
    }
}
