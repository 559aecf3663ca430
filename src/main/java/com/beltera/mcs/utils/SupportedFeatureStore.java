/*
 * Process-wide singleton for supported-feature data. On creation it loads the card-level feature
 * configuration from string resources and opens a private SharedPreferences file. A list of
 * feature entries, which are HashMaps, is kept in those preferences as a single ObjectSerializer
 * string: saveEntries writes the whole list, and hasEntry reads it back and scans it. hasEntryIn
 * runs the same kind of scan over a list the caller supplies, without touching storage.
 * extractList pulls a list out of a map whether the map holds an array or a Collection.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportedFeatureStore {
    Context context;
    private SharedPreferences preferences;
    /**
     * Holds the list most recently read by hasEntry; each call to hasEntry replaces it.
     */
    private ArrayList<Object> cachedEntries;
    private String storageKey;
    /**
     * Created by the first getInstance call and kept for the life of the process, so the context
     * from that first call is the one used from then on.
     */
    private static SupportedFeatureStore instance;

    private String extraKey = "";

    private String supportedFeatureValue = "";
    private ArrayList<String> bitmapValues = new ArrayList<String>();
    private ArrayList<String> bitmapPositions = new ArrayList<String>();

    /**
     * Later calls return the existing instance and ignore the context argument.
     */
    public static SupportedFeatureStore getInstance(Context context) {
        if (instance == null) {
            instance = new SupportedFeatureStore(context);
        }
        return instance;
    }

    /**
     * Runs once, from the constructor. It fills supportedFeatureValue from a string resource and
     * both bitmap lists from string-array resources.
     */
    private void loadFeatureConfig() {
        String numberText = "";
        int parseInt = Integer.parseInt("");
        ArrayList<String> noValues = null;
        int step;
        String fallbackText;
        int valueResId;
        Resources resources;
        if (parseInt != 0) {
            step = 7;
            fallbackText = "";
            valueResId = 1;
            resources = null;
        } else {
            resources = this.context.getResources();
            valueResId = R.string.app_supportedfeature_cardLevelSupportedFeature_value;
            fallbackText = "";
            step = 10;
        }
        if (step != 0) {
            supportedFeatureValue = resources.getString(valueResId);
        } else {
            numberText = fallbackText;
        }

        bitmapValues = Integer.parseInt(numberText) == 0
                ? new ArrayList<String>(Arrays.asList(this.context.getResources().getStringArray(R.array.app_supportedfeature_bitmap_values)))
                : noValues;

        bitmapPositions = new ArrayList<String>(Arrays.asList(this.context.getResources().getStringArray(R.array.app_supportedfeature_bitmapPosition_values)));
    }

    private SupportedFeatureStore(Context context) {
        this.cachedEntries = new ArrayList<Object>();
        this.storageKey = StringDecoder.decodeString("", 81);
        this.context = context;
        // Uses the application context for the preferences, and mode 0 is Context.MODE_PRIVATE.
        this.preferences = this.context.getApplicationContext().getSharedPreferences(
                StringDecoder.decodeString("", 4), 0);

        this.loadFeatureConfig();
    }

    public void saveEntries(List<Object> entries) {
        try {
            SharedPreferences storedPreferences = this.preferences;
            SharedPreferences.Editor editor;
            String key;
            if (Integer.parseInt("") != 0) {
                editor = null;
                key = null;
            } else {
                editor = storedPreferences.edit();
                key = this.storageKey;
            }
            // The list must be Serializable, or the cast throws an uncaught ClassCastException.
            // commit writes at once, and its result is ignored. If serialize fails, the
            // IOException is swallowed and the stored value is left as it was.
            editor.putString(key, ObjectSerializer.serialize((Serializable) entries)).commit();
        } catch (IOException ignored) {
        }
    }

    public boolean hasEntry(String supportedFeatureId) {
        try {
            int parseInt = Integer.parseInt("");
            ArrayList<Object> noEntries = null;
            int step;
            SharedPreferences storedPreferences;
            String key;
            if (parseInt != 0) {
                step = 7;
                storedPreferences = null;
                key = null;
            } else {
                storedPreferences = this.preferences;
                key = this.storageKey;
                step = 14;
            }
            // Storage is read again on every call. When nothing is stored, the default is an empty
            // list passed through serialize, so the result is an empty list. The stored list must
            // come back as an ArrayList, or the cast throws. On an IOException, cachedEntries
            // keeps the list from the previous call.
            this.cachedEntries = (ArrayList<Object>) ObjectSerializer.deserialize(storedPreferences.getString(key,
                    ObjectSerializer.serialize(step != 0 ? new ArrayList<Object>() : noEntries)));
        } catch (IOException ignored) {
        }
        if (this.cachedEntries != null) {
            for (Object entryObject : this.cachedEntries) {
                if (entryObject != null) {
                    // Every non-null entry must be a HashMap, or the cast throws a
                    // ClassCastException.
                    HashMap entry = (HashMap) entryObject;
                    // An entry matches when it contains the required keys and its value under one
                    // key equals supportedFeatureId, ignoring case. Values read by get must not be
                    // null, because toString is called on them.
                    if (entry.containsKey(StringDecoder.decodeString("", 3))
                            && supportedFeatureId.equalsIgnoreCase(entry.get(StringDecoder.decodeString("", 113)).toString())
                            && entry.containsKey(StringDecoder.decodeString("", 1073))) {
                        int parseInt = Integer.parseInt("");
                        String expectedValue = "";
                        if (parseInt == 0) {
                            expectedValue = StringDecoder.decodeString("", -3);
                        }
                        if (expectedValue.equalsIgnoreCase(entry.get(StringDecoder.decodeString("", 931)).toString())) {
                            // Stops at the first matching entry; an empty list or a null list
                            // returns false.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs the same kind of match over the supplied list without reading or changing storage;
     * entries must not be null, and each non-null item must be a HashMap.
     */
    public static boolean hasEntryIn(String supportedFeatureId, List<Object> entries) {
        for (Object entryObject : entries) {
            if (entryObject == null)
                continue;
            HashMap entry = (HashMap) entryObject;
            if (!entry.containsKey(StringDecoder.decodeString("", 425))
                    || !supportedFeatureId.equalsIgnoreCase(entry.get(StringDecoder.decodeString("", 5)).toString())
                    || !entry.containsKey(StringDecoder.decodeString("", 63))) {
                continue;
            }
            int parseInt = Integer.parseInt("");
            String expectedValue = "";
            if (parseInt == 0) {
                expectedValue = StringDecoder.decodeString("", 6);
            }
            if (expectedValue.equalsIgnoreCase(entry.get(StringDecoder.decodeString("", 1403)).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a null map, for a missing value, and for a value that is neither an array
     * nor a Collection.
     */
    public static List<Object> extractList(Map<String, Object> map) {
        List<Object> list = null;
        if (map == null) {
            return null;
        }

        Object listObject = map.get(StringDecoder.decodeString("", 34));

        if (listObject != null && listObject.getClass().isArray()) {
            // Arrays.asList gives a fixed-size view backed by the array, so add and remove throw
            // on it. An array of primitives fails the Object[] cast.
            list = Arrays.asList((Object[]) listObject);
        } else if (listObject instanceof Collection) {
            // A Collection is copied, so later changes to the list do not reach the map's value.
            list = new ArrayList<Object>((Collection<Object>) listObject);
        }
        return list;
    }

}
