/*
 * CommandHandler turns named commands into requests on a MessageSender and handles the replies
 * that come back. handleAction compares the incoming name, ignoring case, with a fixed chain of
 * decoded names and calls the first matching request method, passing itself as the listener.
 * onResponse always reports completion first. Depending on status values in the reply, it then
 * either forwards the reply to the callback or copies a settings map into a private
 * SharedPreferences file, stores lists in PreferenceListStore and may clear a database table. When
 * view resources are still missing, requestUpdate asks for them and the reply is not forwarded on
 * that pass.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Uses the requestManager, context, callback and tracker fields, which are declared outside this
 * class, and passes itself to every request so replies come back to onResponse.
 */
public class CommandHandler extends BaseActionHandler {


    /**
     * str is compared with equalsIgnoreCase, so a null command name throws NullPointerException;
     * the else-if chain stops at the first name that matches.
     */
    @Override
    public void handleAction(String str, Map<String, Object> map) {
        // Each branch hands the caller's map to the sender unchanged, so a null map reaches the
        // request method as null unless the branch replaces it.
        if (str.equalsIgnoreCase(StringDecoder2.decodeString(23, ""))) {
            String releaseVersion = "";
            this.requestManager.sendUserRequest((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(-43, ""))) {
            String releaseVersion = "";
            this.requestManager.reportPause((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(585, ""))) {
            String releaseVersion = "";
            this.requestManager.notifyClose((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(15, ""))) {
            String releaseVersion = "";
            this.requestManager.notifyOpen((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(793, ""))) {
            // Only this branch creates a map when the caller gave none, because it has to add an
            // entry before sending.
            if (map == null) {
                map = new HashMap();
            }
            String releaseVersion = "";
            // This writes into the caller's own map object when one was passed, so the caller sees
            // the added entry after the call.
            map.put(StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(5, ""));
            this.requestManager.reportInstall((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {
            String releaseVersion = "";
            // The same sender method is also reached from a later branch with a different command
            // name.
            this.requestManager.dispatchWithContextB((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(4, ""))) {
            String releaseVersion = "";
            this.requestManager.loadBanner((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(5, ""))) {
            String releaseVersion = "";
            this.requestManager.submitContextFourth((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(5, ""))) {
            String releaseVersion = "";
            this.requestManager.reportView((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(1891, ""))) {
            String releaseVersion = "";
            this.requestManager.dispatchWithContextB((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(53, ""))) {
            String releaseVersion = "";
            this.requestManager.reportLaunch((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(23, ""))) {
            String releaseVersion = "";
            this.requestManager.submitContextThird((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context, this, map);
        } else if (str.equalsIgnoreCase(StringDecoder2.decodeString(1715, ""))) {
            String releaseVersion = "";
            // map is used without a null check here, so this command needs a non-null map or it
            // throws NullPointerException.
            map.put(StringDecoder2.decodeString(423, ""), StringDecoder2.decodeString(156, ""));
            // This branch alone sends the application context instead of the handler's own
            // context.
            this.requestManager.dispatchWithContext((Integer.parseInt(releaseVersion) != 0 ? null : getRequestTag()), this.context.getApplicationContext(), this, map);
        }
        // The tracker is called after the chain whether or not any command name matched.
        this.tracker.track((short) 1);
    }

    /**
     * Sends a list of pending resource names back to the sender as one JSON array under a single
     * key, with this handler as listener.
     */
    private void requestUpdate(List<String> queue) {
        Map<String, Object> updateMap = new HashMap();
        try {
            // The array is built by parsing the list's toString text, so the names are not added
            // one by one.
            updateMap.put(StringDecoder2.decodeString(49, ""), new JSONArray(queue.toString()));
        } catch (JSONException e) {
            // the list is left out if it cannot be converted
        }
        String releaseVersion = "";
        // The field is copied to a local first and the update is sent through that reference.
        MessageSender requestManager = this.requestManager;
        String releaseVersionModified = (Integer.parseInt(releaseVersion) != 0 ? null : StringDecoder2.decodeString(16, ""));
        releaseVersion = "";
        // The reply to this update is handed to this handler as listener, and the tracker counts
        // the request just like the calls in handleAction.
        requestManager.reportUpdate(releaseVersionModified, (Integer.parseInt(releaseVersion) != 0 ? null : this.context), this, updateMap);
        this.tracker.track((short) 1);
    }

    /**
     * All three arguments go to the base class unchanged; this class adds no state of its own.
     */
    public CommandHandler(Activity activity, DataCallback dataCallback, String str) {
        super(activity, dataCallback, str);
    }

    /**
     * Plain string messages are ignored by this handler.
     */
    @Override
    public void handleMessage(String str) {
    }

    /**
     * Handles a reply as a map. onUpdateComplete is signalled before any checks, so it fires even
     * for a null reply or one that is later dropped.
     */
    @Override
    public void onResponse(Map<String, Object> responseMap) {
        this.callback.onUpdateComplete(null);

        // A reply that is null or lacks the marker key stops here, after the completion signal,
        // and onData is never called for it.
        if (responseMap == null || !responseMap.containsKey(StringDecoder2.decodeString(31, ""))) {
            return;
        }
        String releaseVersion = "";
        // Everything below runs inside one try, so a failed cast, a null lookup or a bad number
        // ends processing with nothing forwarded.
        try {
            // If the first status entry is present and matches the expected value, the block is
            // skipped and the reply is forwarded as-is further down.
            if (responseMap.get(StringDecoder2.decodeString(4, "")) == null || !(Integer.parseInt(releaseVersion) != 0 ? null : StringDecoder2.decodeString(53, "")).equalsIgnoreCase((String) responseMap.get(StringDecoder2.decodeString(14, "")))) {


                // Only replies whose second status value matches go through the settings handling
                // below; any other reply is forwarded and processing ends.
                if (responseMap.get(StringDecoder2.decodeString(3009, "")) == null || !(Integer.parseInt(releaseVersion) != 0 ? null : StringDecoder2.decodeString(2, "")).equalsIgnoreCase((String) responseMap.get(StringDecoder2.decodeString(235, "")))) {
                    this.callback.onData(responseMap);
                    return;
                }
                // These hold the lists found in the reply's entries; a later entry carrying the
                // same key replaces the earlier list, so the last one wins.
                List extraEntries = null;
                List savedEntries = null;
                List viewEntries = null;
                // The value under this key must be an ArrayList. If it is missing, the loop throws
                // and the catch below ends processing.
                for (Object obj : (ArrayList) (Integer.parseInt(releaseVersion) != 0 ? null
                        : responseMap.get(StringDecoder2.decodeString(6, "")))) {
                    if (obj == null) {
                        // null entries are skipped
                    } else {
                        // Each non-null entry must be a HashMap, or the cast throws and processing
                        // stops.
                        HashMap<String, Object> entry = (HashMap) obj;

                        if (entry.containsKey(StringDecoder2.decodeString(217, ""))) {
                            viewEntries = (ArrayList<Map>) entry.get(StringDecoder2.decodeString(1519, ""));
                        }
                        if (entry.containsKey(StringDecoder2.decodeString(-10, ""))) {
                            savedEntries = (ArrayList<Map>) entry.get(StringDecoder2.decodeString(-32, ""));
                        }
                        if (entry.containsKey(StringDecoder2.decodeString(39, ""))) {
                            extraEntries = (ArrayList<Map>) entry.get(StringDecoder2.decodeString(6, ""));
                        }
                        // An entry carrying this key holds the settings map whose values are
                        // copied into preferences below.
                        if (entry.containsKey(StringDecoder2.decodeString(7, ""))) {
                            HashMap<String, Object> map = (Integer.parseInt(releaseVersion) != 0 ? null
                                    : (HashMap<String, Object>) entry.get(StringDecoder2.decodeString(3, "")));
                            // The first five values fall back to a default when absent and are
                            // always written, so a missing key resets the stored value instead of
                            // keeping the old one.
                            String firstValue = "";
                            if (map.get(StringDecoder2.decodeString(4, "")) != null) {
                                firstValue = map.get(StringDecoder2.decodeString(4, "")).toString();
                            }
                            // MODE_PRIVATE keeps the preferences file readable only by this app.
                            SharedPreferences preferences = this.context.getSharedPreferences((Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(6, "")), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = (Integer.parseInt(releaseVersion) != 0 ? null
                                    : preferences.edit());
                            editor.putString((Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(363, "")), firstValue);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so later reads in this method already see the new
                            // value.
                            editor.apply();
                            String secondValue = "";
                            if (map.get(StringDecoder2.decodeString(75, "")) != null) {
                                secondValue = map.get(StringDecoder2.decodeString(192, "")).toString();
                            }
                            preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(17, "")), secondValue).apply();
                            // Unlike the first two values, this default comes from a decoded
                            // string rather than an empty string.
                            String thirdValue = (Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(129, ""));
                            if (map.get(StringDecoder2.decodeString(4, "")) != null) {
                                thirdValue = map.get(StringDecoder2.decodeString(3339, "")).toString();
                            }
                            preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(5, "")), thirdValue).apply();
                            String fourthValue = (Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(213, ""));
                            if (map.get(StringDecoder2.decodeString(216, "")) != null) {
                                fourthValue = map.get(StringDecoder2.decodeString(34, "")).toString();
                            }
                            preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(6, "")), fourthValue).apply();
                            String fifthValue = (Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(1767, ""));
                            if (map.get(StringDecoder2.decodeString(9, "")) != null) {
                                fifthValue = map.get(StringDecoder2.decodeString(5, "")).toString();
                            }
                            preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(31, "")), fifthValue).apply();

                            // The flag is written only when its key is present. parseBoolean
                            // returns true only for the text "true" in any case, so "TRUE" gives
                            // true and "yes" or "1" gives false.
                            if (map.get(StringDecoder2.decodeString(109, "")) != null) {
                                boolean flagValue = (Integer.parseInt(releaseVersion) != 0 ? true
                                        : Boolean.parseBoolean(map.get(StringDecoder2.decodeString(62, "")).toString()));
                                preferences.edit().putBoolean((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(-9, "")), flagValue).apply();
                            }

                            // From here on most values are written only when present, so an absent
                            // key leaves the previously stored value in place.
                            if (map.get(StringDecoder2.decodeString(3, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(549, "")), map.get(StringDecoder2.decodeString(-86, "")).toString()).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(4, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(3, "")), map.get(StringDecoder2.decodeString(3, "")).toString()).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(204, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(329, "")), map.get(StringDecoder2.decodeString(4, "")).toString()).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(1281, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(99, "")), map.get(StringDecoder2.decodeString(69, "")).toString()).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(5, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(297, "")), map.get(StringDecoder2.decodeString(1683, "")).toString()).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(4, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(-111, "")), map.get(StringDecoder2.decodeString(70, "")).toString()).apply();
                            }

                            // Both boolean settings follow the same rule: they are stored only
                            // when present and are parsed from the value's text.
                            if (map.get(StringDecoder2.decodeString(85, "")) != null) {
                                preferences.edit().putBoolean((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(3, "")), Boolean.parseBoolean((Integer.parseInt(releaseVersion) != 0 ? null
                                        : map.get(StringDecoder2.decodeString(50, ""))).toString())).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(1071, "")) != null) {
                                preferences.edit().putBoolean((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(1927, "")), Boolean.parseBoolean((Integer.parseInt(releaseVersion) != 0 ? null
                                        : map.get(StringDecoder2.decodeString(12, ""))).toString())).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(-99, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(-55, "")), map.get(StringDecoder2.decodeString(-16, "")).toString()).apply();
                            }

                            if (map.get(StringDecoder2.decodeString(-5, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(106, "")), map.get(StringDecoder2.decodeString(-12, "")).toString()).apply();
                            }

                            // The value must be an Integer, or the cast throws. Values above 600
                            // are reduced by 600 and then turned from seconds into milliseconds;
                            // 900 becomes 300 and then 300000, and 120 becomes 120000.
                            if (map.get(StringDecoder2.decodeString(585, "")) != null) {
                                int interval = (int) map.get(StringDecoder2.decodeString(3, ""));
                                if (interval > 0) {
                                    if (interval > 600) {
                                        interval -= 600;
                                    }

                                    //Transform to Milliseconds
                                    interval *= 1000;
                                }
                                // Zero and negative values are never stored, so the previous
                                // interval stays in effect.
                                if (interval > 0) {
                                    preferences.edit().putInt((Integer.parseInt(releaseVersion) != 0 ? null
                                            : StringDecoder2.decodeString(183, "")), interval).apply();
                                }
                            }

                            // These two values go into ViewConstants instead of preferences,
                            // passed as their string form.
                            if (map.get(StringDecoder2.decodeString(4, "")) != null) {
                                ViewConstants.applyFirstSetting(map.get(StringDecoder2.decodeString(51, "")).toString());
                            }

                            if (map.get(StringDecoder2.decodeString(4, "")) != null) {
                                ViewConstants.applySecondSetting(map.get(StringDecoder2.decodeString(88, "")).toString());
                            }

                            // This value defaults to an empty string and is always written,
                            // clearing any older value when the key is absent.
                            String str3 = "";
                            if (map.get(StringDecoder2.decodeString(5, "")) != null) {
                                str3 = map.get(StringDecoder2.decodeString(-16, "")).toString();
                            }
                            preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                    : StringDecoder2.decodeString(100, "")), str3).apply();

                            // The key must exist and hold a non-null value; a key mapped to null
                            // leaves the stored value unchanged.
                            if (map.containsKey(StringDecoder2.decodeString(945, ""))
                                    && map.get(StringDecoder2.decodeString(3, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(2385, "")), map.get(StringDecoder2.decodeString(151, "")).toString()).apply();
                            }

                            // When the value is missing, a fixed fallback is stored under another
                            // key as the text "29", not as an int.
                            String str12 = "";
                            if (map.containsKey(StringDecoder2.decodeString(1219, ""))
                                    && map.get(StringDecoder2.decodeString(23, "")) != null) {
                                preferences.edit().putString((Integer.parseInt(str12) != 0 ? null
                                        : StringDecoder2.decodeString(75, "")), (Integer.parseInt(str12) != 0 ? null
                                        : map.get(StringDecoder2.decodeString(-17, ""))).toString()).apply();
                            } else {
                                preferences.edit().putString((Integer.parseInt(releaseVersion) != 0 ? null
                                        : StringDecoder2.decodeString(-34, "")), String.valueOf(29)).apply();
                            }

                        }
                    }
                }
                // The saved list is passed on even if no entry carried it, while the extra list is
                // stored only when it is non-empty.
                PreferenceListStore.getInstance(this.context).saveList(savedEntries);
                if (extraEntries != null && !extraEntries.isEmpty()) {
                    PreferenceListStore.getInstance(this.context).saveAdditionalList(extraEntries);
                }


                // When the list store lacks this key, every row of the table is removed, because
                // delete is given a null where clause. The database is opened with the helper's
                // password and closed right away.
                if (!(Integer.parseInt(releaseVersion) != 0 ? null : PreferenceListStore.getInstance(this.context)).contains(StringDecoder2.decodeString(11, ""))) {
                    DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
                    SQLiteDatabase writableDatabase = (Integer.parseInt(releaseVersion) != 0 ? null : databaseHelper.getWritableDatabase(databaseHelper.getPassword()));
                    String tableName = OndotTables.A.getName();
                    writableDatabase.delete(tableName, null, null);
                    writableDatabase.close();
                }

                // Resources that are still missing are requested before the data is handed on
                List<String> pendingQueue = null;
                // View entries are handed to ViewConstants first, and are then checked for
                // resources not yet present on the device.
                if (viewEntries != null) {
                    ViewConstants.setViews(viewEntries);
                    pendingQueue = ResourceLoader.findPending(viewEntries, this.context);
                }
                // With resources pending, neither onData nor ResourceLoader.refresh runs on this
                // pass; the update request sent here carries the pending names.
                if (pendingQueue != null && !pendingQueue.isEmpty()) {
                    requestUpdate(pendingQueue);
                    return;
                }

                String str11 = "";
                // The reply gets an extra gate only when it carries this map and a non-empty
                // session value is stored; getSessionValue must not return null here.
                if (responseMap.get(StringDecoder2.decodeString(180, "")) != null && !SessionManager.getSessionValue(this.context).equalsIgnoreCase(str11)) {
                    Map<String, Object> map2 = (Map) responseMap.get(StringDecoder2.decodeString(185, ""));
                    // The flag is parsed as an int from the value's text; a non-numeric value
                    // throws and the catch drops the reply.
                    if (map2 != null && map2.containsKey(StringDecoder2.decodeString(3, ""))) {
                        Object str14 = map2.get(StringDecoder2.decodeString(23, ""));
                        String str15 = "";
                        int enabledFlag = (Integer.parseInt(str15) != 0 ? 1 : Integer.parseInt(str14.toString()));
                        String privNotMap = map2.get(StringDecoder2.decodeString(3, "")).toString();
                        // The reply is forwarded only when the flag is non-zero and the kind
                        // matches one of two names, ignoring case; otherwise it is dropped
                        // silently, but the refresh below still runs.
                        if (enabledFlag != 0 && (privNotMap.equalsIgnoreCase(StringDecoder2.decodeString(-30, "")) || privNotMap.equalsIgnoreCase(StringDecoder2.decodeString(-2, "")))) {
                            this.callback.onData(responseMap);
                        }
                    }
                } else {
                    // Without that map, or when the stored session value is empty, the reply is
                    // always forwarded.
                    this.callback.onData(responseMap);
                }

                // Resources are refreshed after the forwarding decision, on every path that
                // reaches this point.
                ResourceLoader.refresh(this.context);
                return;
            }
            // Replies whose first status value matched skip all settings handling and go straight
            // to the callback.
            this.callback.onData(responseMap);
        } catch (Exception e) {
            // malformed responses are ignored
        }
    }
}
