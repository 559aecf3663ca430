/*
 * Stores asset data from a server response in a content provider, queues downloads for assets that
 * are not cached yet, then refreshes the widgets. The constructor sets the fields `results`,
 * `callback` and `key`, which both phases share. `doInBackground` calls `loadInBackground`, which
 * runs `updateGroups` before the superclass load. `onPostExecute` passes the returned string to
 * `handleResult`, which reports to the callback. For one particular asset token, `updateGroups`
 * also calls `sendNotifications`.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.FiAssetIdProvider;
import com.beltera.mcs.database.operation.AssetListOperation$IOException;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONValue;

public class AssetSyncTask extends DatabaseTask {

	@Override
	protected String loadInBackground(Context... params) {
		// An `AssetListOperation$IOException` from the group update or the superclass load turns
		// into a null result.
		try {
			Context context = params[0];

			updateGroups(context);
			return super.loadInBackground(params);
		} catch (AssetListOperation$IOException e) {
			return null;
		}
	}

	@Override
	protected void handleResult(String results) {
		// In status-only mode the callback gets only `key`; otherwise it gets the whole `results`
		// map, and the string argument goes only to the superclass.
		if(OnDotAppUtils.shouldReportStatusOnly())
			callback.onStatus(key);
		else
			callback.onSuccess(null,this.results);
		super.handleResult(results);
	}

	private void updateGroups(Context context){
		SharedPreferences prefs = context.getSharedPreferences(StringDecoder2.decodeString(3, ""), Context.MODE_PRIVATE);
		// With null results nothing is inserted and the widgets are not refreshed.
		if(results == null){
			return;
		}
		// Work proceeds only when the nested value parses to integer zero; a non-numeric value
		// makes `parseInt` throw `NumberFormatException`.
		if(results.containsKey(StringDecoder2.decodeString(72, "")) && Integer.parseInt(((HashMap<String,Object>)results.get(StringDecoder2.decodeString(1333, ""))).get(StringDecoder2.decodeString(122, "")).toString())==0) {

			for (Object tempObj : (ArrayList) results.get(StringDecoder2.decodeString(43, ""))) {
				HashMap<String, Object> group = (HashMap<String, Object>) tempObj;
				HashMap<String, Object> assets = (HashMap<String, Object>) group.get(StringDecoder2.decodeString(2035, ""));
				// A missing or null group id falls back to the `app_default_group_id` string
				// resource.
				String group_id = (group.containsKey(StringDecoder2.decodeString(1073, "")) && group.get(StringDecoder2.decodeString(16, "")) != null) ? (String) group.get(StringDecoder2.decodeString(40, "")) : context.getString(R.string.app_default_group_id);
				for (String assetToken : assets.keySet()) {
					ContentValues values = new ContentValues();
					HashMap<String, Object> app = (HashMap<String, Object>) assets.get(assetToken);

					// The stored hash is keyed by user token plus separator plus asset token, and
					// defaults to "" for an asset not seen before.
					String hash = prefs.getString(MCSUserModel.getSharedInstance(context).getFiToken() + StringDecoder2.decodeString(135, "") + assetToken, "");

					// A null asset entry is neither inserted nor used for notifications.
					if (app != null) {
						String jsonString = JSONValue.toJSONString(app);
						values.put(StringDecoder2.decodeString(77, ""), assetToken);
						// The JSON column is left out of the row when serialization returns null.
						if (jsonString != null)
							values.put(StringDecoder2.decodeString(13, ""), jsonString);
						values.put(StringDecoder2.decodeString(3, ""), group_id);
						values.put(StringDecoder2.decodeString(4, ""), MCSUserModel.getSharedInstance(context).getFiToken());
						values.put(StringDecoder2.decodeString(15, ""), Locale.getDefault().getLanguage());
						values.put(StringDecoder2.decodeString(-90, ""), hash);
						// The timestamp is in milliseconds since the epoch.
						values.put(StringDecoder2.decodeString(329, ""), new Date().getTime());
						// Each asset makes one separate insert into the provider.
						context.getContentResolver().insert(FiAssetIdProvider.CONTENT_URI, values);
					}
					// The token comparison ignores case.
					if (assetToken.equalsIgnoreCase(StringDecoder2.decodeString(3, "")) && app != null) {
						sendNotifications(context, app);
					}

				}
			}
			// Runs once, after all groups are processed.
			refreshWidgets(context);
		}
	}

	private void sendNotifications(Context context, HashMap<String, Object> app) {
		try {
			File root = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
			Set<String> assetPaths = app.keySet();

			SharedPreferences prefs = context.getSharedPreferences(StringDecoder2.decodeString(127, ""), Context.MODE_PRIVATE);
			String baseUrl;
			// If the endpoint path matches, the URL base is the stored base URL (default: the
			// configured base) plus the endpoint path; otherwise it is only the stored URL.
			if (StringDecoder2.decodeString(125 + 62, "").equalsIgnoreCase(ServerConfigManager.getInstance().getEndPointPath())) {
				baseUrl = new StringBuilder().append(prefs.getString(StringDecoder2.decodeString(85, ""), ServerConfigManager.getInstance().getBaseUrl())).append(ServerConfigManager.getInstance().getEndPointPath()).toString();
			} else {
				baseUrl = prefs.getString(StringDecoder2.decodeString(153, ""), ServerConfigManager.getInstance().getBaseUrl());
			}
			for (String assetPath : assetPaths) {
				// Paths that contain the bin-type prefix are never requested.
				boolean isBinType = assetPath.contains(context.getResources().getString(R.string.app_cards_cardImageFront_bin_type_prefix_value));
				// Each URL is the base plus the value stored under that path key.
				String url = new StringBuilder().append(baseUrl).append(app.get(assetPath)).toString();
				if (!isCached(root, url) && !isBinType) {
					MessageSender.getInstance().sendConnectorMessage(StringDecoder2.decodeString(1333, ""), context, null, url, null);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A cached file is named after the decimal `hashCode` of the URL; for example, "a" has hash
	 * 97, so the file is "97" under `root`.
	 */
	private static boolean isCached(File root, String url) {
		if (root != null && url != null) {
			int hashCode = url.hashCode();
			File cachedFile = new File(root, String.valueOf(hashCode));
			return cachedFile.exists();
		} else {
			return false;
		}
	}

	public AssetSyncTask(String key, Map<String, Object> results,ConnectorCallback callback) {
		this.results = results;
		this.callback = callback;
		this.key = key;
	}

	private void refreshWidgets(Context context) {
		try{
			ResourceLoader.saveEntries(ViewConstants.getEntries(), context);
			ResourceLoader.refreshFromProvider(context);
		} catch (ConcurrentModificationException e) {
			new AppLogger().logDebugWithThrowable(StringDecoder.decodeString("", 393/61), StringDecoder.decodeString("", -66+54), e);
		} catch (Exception e) {}
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		try {
			// The execute arguments must be a `Context[]` at runtime; only the first element is
			// used.
			return loadInBackground((Context[]) objects);
		} catch (AssetListOperation$IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		try {
			handleResult((String) o);
		} catch (AssetListOperation$IOException e) {
		}
	}
}
