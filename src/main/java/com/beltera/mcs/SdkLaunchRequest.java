/*
 * Starts the SDK by sending a fixed sequence of launch requests through one dispatcher. start runs
 * device info, init, counts and basic requests in that order, each handing an action id and data
 * map to dispatchAction. dispatchAction matches the id against four values, calls the matching
 * ViewRouter send method with this object as the response callback, and records every dispatch in
 * requestTracker. When a response arrives, onResponse runs the base handling and then tells the
 * callback the update finished.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.controller.SdkLaunchApisController$NullPointerException;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK launch requests and routes each action to its API call.
 */
public class SdkLaunchRequest extends BaseActionHandler {

    public SdkLaunchRequest(Activity activity, DataCallback callback) {
        // The decoded value becomes the request name that dispatchAction passes to every
        // ViewRouter call.
        super(activity, callback, StringDecoder.decodeString("", 43));
    }

    private void addDeviceInfo(Context context) {
    	Map<String, Object> data = (Integer.parseInt("") != 0) ? null : new HashMap<>();
    	// The device capability map built from the context is the only entry sent with this
    	// action.
    	data.put(StringDecoder.decodeString((Integer.parseInt("") != 0) ? "" : "", -33),
                (Integer.parseInt("") != 0) ? null : CapabilityUtils.buildCapabilities(context));

    	dispatchAction((Integer.parseInt("") != 0) ? "" : StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : 4), data);
    }
    
    private void sendBasicRequest() {
    	Map<String, Object> data = (Integer.parseInt("") != 0) ? null : new HashMap<>();

        // Sent with an empty but non-null map.
        dispatchAction((Integer.parseInt("") != 0) ? null : StringDecoder.decodeString((Integer.parseInt("") != 0) ? null : "", 4), data);
    }

    private void sendCountsRequest() {
        Map<String, Object> data = (Integer.parseInt("") != 0) ? null : new HashMap<>();

    	// The four values 0, 1, 5 and 11 are handed to buildFlags and the result is sent under one
    	// key.
    	int [] counts = (Integer.parseInt("") != 0) ? null : new int[4];
    	counts[Integer.parseInt("") != 0 ? 1 : 0] = 0;
    	counts[Integer.parseInt("") != 0 ? 0 : 1] = 1;
    	counts[Integer.parseInt("") != 0 ? 0 : 2] = 5;
    	counts[Integer.parseInt("") != 0 ? 1 : 3] = 11;

        data.put(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 256 : 799, (Integer.parseInt("") != 0) ? "" : ""),
                (Integer.parseInt("") != 0) ? null : OnDotApiUtils.buildFlags(counts));

        dispatchAction((Integer.parseInt("") != 0) ? "" : StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 999 / 243, (Integer.parseInt("") != 0) ? "" : ""), data);
    }

    public void requestInit() {
        // Unlike the other requests, init sends a null data map.
        dispatchAction((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : -31, (Integer.parseInt("") != 0) ? "" : ""), null);
    }

	@Override
	public void dispatchAction(String actionId, Map<String, Object> data) {
		// The checks are separate ifs, not else-if, so every comparison runs; the first two are
		// case-sensitive, the last two ignore case.
		if (actionId.equals(StringDecoder2.decodeString(88, ""))) {
			ViewRouter.sendLaunchRequest(getRequestName(), (Context) activity, (ResponseCallback) this, data);
		}

        if (actionId.equals(StringDecoder2.decodeString(-61, ""))) {
            ViewRouter.sendStatusRequest(getRequestName(), (Context) activity, (ResponseCallback) this, data);
        }

        if (actionId.equalsIgnoreCase(StringDecoder2.decodeString(2773, ""))) {
            ViewRouter.sendDetailsRequest(getRequestName(), (Context) activity, (ResponseCallback) this, data);
        }

        if (actionId.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {
            ViewRouter.sendConfigRequest(getRequestName(), (Context) activity, (ResponseCallback) this, data);
        }
        // Recorded after the checks whether or not any id matched.
        requestTracker.record((short) 1);
	}
        
    public void start(Context context) {
        // Requests go out in this order; an exception from any step skips the ones after it.
        try {
            addDeviceInfo(context);
            requestInit();

            sendCountsRequest();
            sendBasicRequest();
        } catch (SdkLaunchApisController$NullPointerException ignored) {}
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        try {
            // If the base handling throws the caught exception, the callback is not told the
            // update completed.
            super.onResponse(data);

            callback.onUpdateComplete(null);
        } catch (SdkLaunchApisController$NullPointerException ignored) {}
    }
}
