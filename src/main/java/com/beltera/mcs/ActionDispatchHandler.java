/*
 * Routes named actions to one of five request methods on the inherited message sender and filters
 * the responses before passing them on. dispatchAction compares the action name with five decoded
 * names and passes this handler to each matching send call, so results return to this object's
 * callback methods. onResponse reads a status from the response map and forwards the map to the
 * data callback unless that status matches one decoded value.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.controller.UserInfoViewController$Exception;

import java.util.Map;

/**
 * The activity, messageSender, statusTracker and dataCallback members used here come from
 * ApiClient, and the constructor only forwards its arguments.
 */
public class ActionDispatchHandler extends ApiClient {
	public ActionDispatchHandler(Activity context, LoaderCallback callback, String ondotAppKey) {
		super(context, callback, ondotAppKey);
	}

	@Override
	public void dispatchAction(String actionName, Map<String, Object> parameters) {
		// These are separate ifs, not else-if, so every name that matches sends its own request
		// with the same app key, context and parameters.
		if(actionName.equals(StringDecoder2.decodeString(6, ""))) {
			messageSender.sendContextRequest2(this.getAppKey(), (Context) this.activity, (ResponseCallback) this, parameters);
		}
		if(actionName.equals(StringDecoder2.decodeString(5, ""))) {
			messageSender.sendContextRequest3(this.getAppKey(), (Context) this.activity, (ResponseCallback) this, parameters);
		}
		if(actionName.equals(StringDecoder2.decodeString(32, ""))) {
			messageSender.sendContextRequest4(this.getAppKey(), (Context) this.activity, (ResponseCallback) this, parameters);
		}
		if(actionName.equals(StringDecoder2.decodeString(22, ""))) {
			messageSender.sendContextRequest5(this.getAppKey(), (Context) this.activity, (ResponseCallback) this, parameters);
		}
		if(actionName.equals(StringDecoder2.decodeString(-5, ""))) {
			messageSender.sendContextRequest6(this.getAppKey(), (Context) this.activity, (ResponseCallback) this, parameters);
		}
		// Runs after the checks whether or not any action name matched.
		statusTracker.update(((short)1));
	}

	@Override
	public void onResponse(Map<String, Object> data) {
		// Stays empty unless the map contains the key checked below.
		String status = "";
		try {
			if(data.containsKey(StringDecoder2.decodeString(32, ""))) {
				// Uses toString, so an entry of any type is accepted as the status.
				status = (data.get(StringDecoder2.decodeString(305, ""))).toString();
			}

			// Any other status forwards the whole map, and the exception caught below is dropped,
			// so a failed response reaches no callback.
			if(!status.equals(StringDecoder2.decodeString(108,""))) {
				dataCallback.onData(data);
			}
		} catch (UserInfoViewController$Exception ignored) {
		}
	}
}
