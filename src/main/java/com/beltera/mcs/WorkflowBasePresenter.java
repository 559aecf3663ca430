/*
 * A BaseActionHandler whose initialize and handleEvent do nothing, so events that reach it are
 * dropped. Its constructor passes the activity, the data callback and a decoded string to the
 * superclass.
 */
package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

public class WorkflowBasePresenter extends BaseActionHandler {

    @Override
    public void initialize() {

    }

    @Override
    public void handleEvent(String fullEventName, Map<String, Object> data) {

    }

    public WorkflowBasePresenter(Activity activity, DataCallback dataCallback) {
        super(activity, dataCallback, StringDecoder2.decodeString(-29, ""));
    }
}
