/*
 * Loads per-FI resource rows from a content provider into app settings and tracks which resources
 * changed. refreshFromProvider queries FiAssetIdProvider for the current FiToken. cacheCursorRows
 * then groups the rows by one column and parses a JSON column per row. For rows whose path matches
 * a decoded value, it starts fetches for files not yet cached, then stores the groups in
 * AppSettings, refreshes app data and may broadcast. findChangedEntries compares entry tokens with
 * stored preferences, and saveEntries writes token and path preferences.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.FiAssetIdProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ResourceLoader {

    public static void refresh(Context context) { refreshFromProvider(context); }

    public static Vector<String> findPending(List<Object> stateData, Context context) { return findChangedEntries(stateData, context); }

    public static void refreshFromProvider(Context context) {
        // The three projection columns and the URI segment come from StringDecoder. The FiToken of
        // the shared MCSUserModel, appended last, limits the query to that token.
        String[] projection = new String[3];
        projection[0] = StringDecoder.decodeString("", 24);
        projection[1] = StringDecoder.decodeString("", 18);
        projection[2] = StringDecoder.decodeString("", 177);

        Uri fiUri = Uri.parse(FiAssetIdProvider.CONTENT_URI_PREFIX + StringDecoder.decodeString("", 245) +
                MCSUserModel.getSharedInstance(context).getFiToken());

        ContentResolver contentResolver = context.getContentResolver();
        // query may return null. cacheCursorRows then returns without calling setGroups, so
        // AppSettings keeps its previous groups.
        Cursor cursor = contentResolver.query(fiUri, projection, null, null, null);
        cacheCursorRows(context, cursor);
    }

    private static void cacheCursorRows(Context context, Cursor cursor) {
        // LinkedHashMap keeps components in the order they first appear in the cursor.
        LinkedHashMap<String, HashMap<String, Object>> transactions = new LinkedHashMap<>();

        if (cursor == null) {
            return;
        }

        String resPath, channelId, component;
        boolean updateAppData = false;

        while (cursor.moveToNext()) {

            resPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 28)));
            channelId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 385)));
            component = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 81)));

            try {

                // Only matching rows trigger file fetching and set the broadcast flag. Every row,
                // matching or not, is still grouped below.
                if (resPath.equalsIgnoreCase(StringDecoder.decodeString("", 3))) {

                    updateAppData = true;

                    // A matching row's JSON is parsed twice: once here for the file list and once
                    // when it is stored.
                    Map<String, Object> deviceData = JsonUtils.parseJsonToMap(channelId);
                    fetchMissingFiles(context, deviceData);
                }

                HashMap<String, Object> groupData;
                // Rows sharing a component merge into one map keyed by path. For example, rows
                // (A,p1), (A,p2), (B,p1) give {A:{p1,p2}, B:{p1}}. A repeated path within one
                // component overwrites the earlier value.
                if (transactions.containsKey(component)) {
                    groupData = transactions.get(component);
                } else {
                    groupData = new HashMap<>();
                }

                groupData.put(resPath, JsonUtils.parseJsonToMap(channelId));
                transactions.put(component, groupData);

            } catch (IOException e) {
                Log.e(StringDecoder.decodeString("", 5),
                        StringDecoder.decodeString("", 21 * 19), e);
            }
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        //store the rows grouped by component
        AppSettings.getInstance().setGroups(transactions);

        OnDotAppUtils.refreshAppData(context);

        //inform the application of an update in the application data
        if (updateAppData) {
            // The broadcast is limited to this package and to receivers holding the permission
            // formed from the package name plus a decoded suffix.
            Intent i = new Intent(StringDecoder.decodeString("", 104));
            i.setPackage(context.getPackageName());
            context.sendBroadcast(i, context.getPackageName() + StringDecoder.decodeString("", 158));
        }
    }

    /**
     * Returns the resource paths whose token differs from the stored value. A missing stored value
     * defaults to an empty string, so a new entry counts as changed unless its token is empty. A
     * null token always counts as changed. Each changed entry clears the whole app-name folder.
     */
    public static Vector<String> findChangedEntries(List<?> stateData, Context context) {

        Vector<String> changedData = new Vector<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder2.decodeString(5, ""), 0);
        String resourcePath;
        String configToken;

        for (Object data : stateData) {

            // Each element must be a HashMap; any other type throws ClassCastException.
            HashMap<String, Object> rowData = (HashMap<String, Object>) data;
            configToken = (String) rowData.get(StringDecoder2.decodeString(2585, ""));
            resourcePath = (String) rowData.get(StringDecoder2.decodeString(67, ""));
            String prevConfigToken = sharedPreferences.getString(
                    MCSUserModel.getSharedInstance(context).getFiToken() +
                            StringDecoder2.decodeString(441, "") + resourcePath, "");

            if (!prevConfigToken.equals(configToken)) {
                File folder = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
                BaseActivity.clearDirectory(folder, -1);
                changedData.add(resourcePath);
            }
        }
        return changedData;
    }

    private static void fetchMissingFiles(Context context, Map<String, Object> deviceData) {

        File folder = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));

        Set<String> keys = deviceData.keySet();
        String resourcePath;
        String rootEndpoint;
        String uid;

        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder2.decodeString(-30, ""), 0);

        // A stored endpoint takes precedence; the ServerConfigManager base URL is used only when
        // no value is stored.
        rootEndpoint = sharedPreferences.getString(StringDecoder2.decodeString(-75, ""), ServerConfigManager.getInstance().getBaseUrl());

        // The endpoint path is appended only when it equals a decoded constant, ignoring case.
        if (StringDecoder2.decodeString(-82, "").equalsIgnoreCase(ServerConfigManager.getInstance().getEndPointPath())) {
            rootEndpoint += ServerConfigManager.getInstance().getEndPointPath();
        }

        for (Object key : keys) {
            resourcePath = (String) key;
            // Paths that contain the bin-type front-image prefix are never fetched here, even when
            // they are not cached.
            boolean isBinBaseFrontImage =
                    resourcePath.contains(
                            context.getResources().getString(R.string.app_cards_cardImageFront_bin_type_prefix_value));

            // The request identifier is the endpoint followed by the map value for this path.
            // isCached looks for a file named by the hashCode of this same string.
            uid = new StringBuilder().append(rootEndpoint).append(deviceData.get(resourcePath)).toString();

            if (!isCached(folder, uid) && !isBinBaseFrontImage) {
                MessageSender.getInstance().sendConnectorMessage(
                        StringDecoder2.decodeString(4, ""), context, null, uid, null);
            }
        }
    }

    private static boolean isCached(File folder, String resourcePath) {

        if (folder == null || resourcePath == null) {
            return false;
        }
        // The file name is the decimal hashCode, which may be negative: a hash of -42 gives "-42".
        // Different URLs with equal hashes map to the same file.
        int hashId = resourcePath.hashCode();

        File file = new File(folder, String.valueOf(hashId));

        return file.exists();
    }

    /**
     * Null input is ignored. For each entry, two strings are stored under keys made of FiToken, a
     * decoded separator and the path: one holds the token and one holds the path. commit runs
     * after every put.
     */
    public static void saveEntries(List<Object> stateData, Context context) {

        if (stateData == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decodeString("", 43), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String resourcePath;
        String configToken;

        for (Object data : stateData) {
            HashMap<String, Object> rowData = (HashMap<String, Object>) data;
            configToken = (String) rowData.get(StringDecoder.decodeString("", 88));
            resourcePath = (String) rowData.get(StringDecoder.decodeString("", 120));
            editor.putString(MCSUserModel.getSharedInstance(context).getFiToken() +
                    StringDecoder.decodeString("", 32) + resourcePath, configToken).commit();
            editor.putString(MCSUserModel.getSharedInstance(context).getFiToken() +
                    StringDecoder.decodeString("", 22) + resourcePath, resourcePath).commit();
        }

        // The ViewConstants cache is cleared whenever it exists, even when the list was empty.
        if (ViewConstants.getCache() != null) {
            ViewConstants.getCache().clear();
        }
    }
}
