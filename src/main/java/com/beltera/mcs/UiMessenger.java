package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

/**
 * Hands the outcome of a background sync to the screen that shows it, through the screen's
 * {@link LoaderCallback}; called on the screen's UI thread.
 */
public class UiMessenger {

	private final Activity activity;
	private final LoaderCallback callback;

	public UiMessenger(Activity activity, LoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/** Tells the screen that new data is on its way. */
	public void prepare() {
		if (callback != null && !activity.isFinishing()) {
			callback.onUpdateProgress();
		}
	}

	/** Gives the screen the data of the action, then tells it the action is complete. */
	public void handleResult(String action, Map<String, Object> data) {
		if (callback != null && !activity.isFinishing()) {
			callback.onData(data);
			callback.onUpdateComplete(action);
		}
	}
}
