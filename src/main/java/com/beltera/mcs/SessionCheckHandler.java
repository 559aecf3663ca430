/*
 * Checks whether the login session is still active. checkSession stores the listener and sends a
 * request through the shared message sender, with this object as the response callback. onError
 * and onResponse then report to that listener and log the outcome; a response counts as success
 * only when its status value parses to 0. Status updates are ignored.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.utils.SessionCheckException;

import java.util.Map;

/**
 * Helper class to test if current login session remains active.
 *
 */
public class SessionCheckHandler implements ResponseCallback {
	private ResultCallback listener;
	private AppLogger logger = new AppLogger();

	public void checkSession(Activity activity, ResultCallback listener) {
		try {
			// The listener is stored before the request goes out because the callbacks use it, and
			// a new checkSession call replaces the earlier listener.
			this.listener = listener;

			MessageSender.getInstance().sendRequest(StringDecoder.decodeString("", 102),
					(Context) activity, this, (Map) null);

		} catch (SessionCheckException e) {
		}
	}

	@Override
	public void onStatus(String status) {

	}

	@Override
	public void onError(int id, String data) {
		listener.onError();
		logger.logError(StringDecoder.decodeString("", 156),
				StringDecoder.decodeString("", -40));
	}

	@Override
	public void onResponse(Map<String, Object> data) {
		// A response without this key produces no callback to the listener at all.
		if (data.containsKey(StringDecoder.decodeString("", 915))) {
			Object souceObject = data.get(StringDecoder.decodeString("", 64));
			souceObject = Integer.parseInt("") == 0 ? ((Map) souceObject).get(StringDecoder.decodeString("", 51))
					: souceObject;

			// Any nonzero status, e.g. 1 or -1, is reported to the listener as an error.
			if (Integer.parseInt(souceObject.toString()) != 0) {
				listener.onError();
				logger.logError(StringDecoder.decodeString("", 30),
						StringDecoder.decodeString("", 76));

			} else {
				listener.onSuccess();
				logger.logError(StringDecoder.decodeString("", 130),
						StringDecoder.decodeString("", 2));
			}
		}
	}
}
