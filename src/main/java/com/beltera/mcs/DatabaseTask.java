/*
 * Base for background database tasks built on OnDotAsyncTask. doInBackground passes the Context
 * arguments to loadInBackground, whose String result goes through onPostExecute to handleResult.
 * handleResult then reports the stored key to the callback. Subclasses override loadInBackground,
 * which returns null here.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.database.operation.OndotDatabaseAsync$IOException;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseTask extends OnDotAsyncTask {

	Map<String, Object> results = new HashMap<String, Object>();
	String key;
	ConnectorCallback callback;
	ArrayList<String> names = new ArrayList<String>();
	Map<String, Object> params = new HashMap<String, Object>();

	protected String loadInBackground(Context... params) {
		return null;
	}

	// The base work under the other names the subclasses call it by.
	protected String executeInBackground(Context... params) {
		return loadInBackground(params);
	}

	protected String sync(Context... params) {
		return loadInBackground(params);
	}

	protected String runSync(Context... params) {
		return loadInBackground(params);
	}

	/**
	 * Notifies the callback with key before the superclass post-execute step, and skips the
	 * notification when no callback is set.
	 */
	protected void handleResult(String data) {
		if (callback != null) {
			callback.onStatus(key);
		}
		super.onPostExecute(data);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			return loadInBackground((Context[]) params);
		} catch (OndotDatabaseAsync$IOException e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			handleResult((String) result);
		} catch (OndotDatabaseAsync$IOException e) {
		}
	}
}
