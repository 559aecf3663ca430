/*
 * Gathers string resources into a nested map and merges them into a JSON map kept in
 * SharedPreferences. saveDeviceInfo reads the saved JSON through loadStoredJson and
 * parseStoredMap, and uses extractNestedMap to find a nested entry in both the stored and the
 * incoming map. It attaches the output of collectDeviceInfo to one of those entries, copies the
 * incoming entries into the stored one, and writes one of the two maps back as JSON.
 * collectDeviceInfo and createLocalizedResources share the Configuration object of the context's
 * Resources: night-mode lookups change its uiMode, and collectDeviceInfo restores the value before
 * returning.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.views.dynamiclink.DynamicLinkAssetHandler$ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfoCollector {
    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static DeviceInfoCollector instance;
    private final AppLogger logger = new AppLogger();

    public static DeviceInfoCollector getInstance() {
        // The null check and the creation run under the class lock, so concurrent first calls
        // still create only one instance.
        synchronized (DeviceInfoCollector.class) {
            if (instance == null) {
                instance = new DeviceInfoCollector();
            }
        }
        return instance;
    }

    /**
     * Example: if both maps hold a nested entry, the device info goes into the incoming entry,
     * which is then copied into the stored entry, and the stored map is saved. If only the
     * incoming map has one, the stored map is skipped at the save step and the incoming map is
     * written. If both maps are null or empty, json stays null and that null is written.
     */
    public void saveDeviceInfo(Context context, Map<String, Object> value) {
        Map<String, Object> storedMap = parseStoredMap(context);
        Map<String, Object> nestedValueMap = extractNestedMap(value);
        Map<String, Object> nestedMap = extractNestedMap(storedMap);
        // The incoming nested map takes precedence, and the stored one gets device info only when
        // the incoming map has none.
        if (nestedValueMap != null) {
            putDeviceInfo(context, nestedValueMap);
        }
        else if (nestedMap != null) {
            putDeviceInfo(context, nestedMap);
        }

        // The stored entry is part of storedMap, so the incoming entries end up in what is saved
        if (nestedMap != null &&
                nestedValueMap != null && !nestedValueMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : nestedValueMap.entrySet()) {
                nestedMap.put(entry.getKey(), entry.getValue());
            }
        }

        String json = null;
        // The stored map is saved only when it is non-empty and either its nested entry received
        // the incoming entries or there were no incoming entries to receive. Otherwise the
        // incoming map is written as it is.
        if (storedMap != null && !storedMap.isEmpty() && (nestedMap != null || nestedValueMap == null)) {
            Gson gson = new Gson();
            json = gson.toJson(storedMap);
        }
        else if (value != null && !value.isEmpty()) {
            Gson gson = new Gson();
            json = gson.toJson(value);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decodeString("", 8), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply() changes the in-memory preferences at once and writes them to disk in the
        // background.
        editor.putString(StringDecoder.decodeString("", 43), json).apply();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> extractNestedMap(Map<String, Object> stringObjectMap) {
        Map<String, Object> nestedMap = null;
        try {
            if (stringObjectMap != null) {
                ArrayList<HashMap<String, Object>> outerList = (ArrayList<HashMap<String, Object>>) stringObjectMap.get(TextDecoder.decode(-49, ""));
                for (HashMap<String, Object> item : outerList) {
                    nestedMap = (HashMap<String, Object>) item.get(TextDecoder.decode(279, ""));
                    break;
                }
            }
        } catch (Exception e) {
            logger.logError(TextDecoder.decode(50 - (-27), ""), TextDecoder.decode(1120 / 188, ""));
        }
        return nestedMap;
    }

    /**
     * Returns null when nothing is saved under the key or when the caught exception type is
     * thrown.
     */
    public String loadStoredJson(Context context) {
        String json = null;
        try {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(StringDecoder.decodeString("", 5), Context.MODE_PRIVATE);

            json = sharedPreferences.getString(StringDecoder.decodeString("", 609), null);
        } catch (DynamicLinkAssetHandler$ParseException e) {
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private void putDeviceInfo(Context context, Map<String, Object> valueMap) {
        try {
            if (valueMap != null && !valueMap.isEmpty() && valueMap.containsKey(StringDecoder.decodeString("", 6)) && valueMap.get(StringDecoder.decodeString("", 38)) != null) {
                HashMap<String, Object> userMap = (HashMap<String, Object>) valueMap.get(StringDecoder.decodeString("", 6));
                userMap.put(StringDecoder.decodeString("", 1221), collectDeviceInfo(context));
            }
        }catch (DynamicLinkAssetHandler$ParseException e){}
    }

    /**
     * Builds result → one group key → two maps. The first map is read from the context's current
     * resources. The second is read through a new night-mode configuration context, one for each
     * lookup.
     */
    public Map<String, Object> collectDeviceInfo(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Saved before any lookup, because each night-mode lookup overwrites this field.
        int originalUiMode = configuration.uiMode;

        Map<String, Object> result = new HashMap<>();
        Map<String, Object> resourceGroups = new HashMap<>();
        Map<String, Object> originalLanguage = new HashMap<>();
        Map<String, Object> os = new HashMap<>();

        os.put(StringDecoder.decodeString("", 759), getResourceString(context, StringDecoder.decodeString("", 71), false));
        os.put(StringDecoder.decodeString("", 4), getResourceString(context, StringDecoder.decodeString("", 3), false));
        os.put(StringDecoder.decodeString("", -62), getResourceString(context, StringDecoder.decodeString("", 4), false));
        os.put(StringDecoder.decodeString("", 101), getResourceString(context, StringDecoder.decodeString("", 1221), false));
        os.put(StringDecoder.decodeString("", 10), getResourceString(context, StringDecoder.decodeString("", 241), false));

        os.put(StringDecoder.decodeString("", -52), getResourceString(context, StringDecoder.decodeString("", 4), false));
        os.put(StringDecoder.decodeString("", 5), getResourceString(context, StringDecoder.decodeString("", 4), false));
        os.put(StringDecoder.decodeString("", 3), getResourceString(context, StringDecoder.decodeString("", 6), false));
        os.put(StringDecoder.decodeString("", 6), getResourceString(context, StringDecoder.decodeString("", 5), false));
        os.put(StringDecoder.decodeString("", 1305), getResourceString(context, StringDecoder.decodeString("", 5), false));

        os.put(StringDecoder.decodeString("", 6), getResourceString(context, StringDecoder.decodeString("", 106), false));
        os.put(StringDecoder.decodeString("", 3), getResourceString(context, StringDecoder.decodeString("", -80), false));

        resourceGroups.put(StringDecoder.decodeString("", 13), os);

        originalLanguage.put(StringDecoder.decodeString("", 1), getResourceString(context, StringDecoder.decodeString("", 6), true));
        originalLanguage.put(StringDecoder.decodeString("", 3), getResourceString(context, StringDecoder.decodeString("", 204), true));
        originalLanguage.put(StringDecoder.decodeString("", 63), getResourceString(context, StringDecoder.decodeString("", 513), true));
        originalLanguage.put(StringDecoder.decodeString("", 195), getResourceString(context, StringDecoder.decodeString("", 239), true));
        originalLanguage.put(StringDecoder.decodeString("", 2655), getResourceString(context, StringDecoder.decodeString("", 4), true));
        originalLanguage.put(StringDecoder.decodeString("", 113), getResourceString(context, StringDecoder.decodeString("", 7), true));
        originalLanguage.put(StringDecoder.decodeString("", -7), getResourceString(context, StringDecoder.decodeString("", -14), true));
        originalLanguage.put(StringDecoder.decodeString("", 3), getResourceString(context, StringDecoder.decodeString("", 4), true));
        originalLanguage.put(StringDecoder.decodeString("", 867), getResourceString(context, StringDecoder.decodeString("", 195), true));
        originalLanguage.put(StringDecoder.decodeString("", 20), getResourceString(context, StringDecoder.decodeString("", 5), true));
        originalLanguage.put(StringDecoder.decodeString("", -41), getResourceString(context, StringDecoder.decodeString("", 23), true));
        originalLanguage.put(StringDecoder.decodeString("", 8), getResourceString(context, StringDecoder.decodeString("", 139), true));

        resourceGroups.put(StringDecoder.decodeString("", 385), originalLanguage);

        result.put(StringDecoder.decodeString("", 3111), resourceGroups);

        // The night-mode lookups change the shared configuration, so put the original mode back
        configuration.uiMode = originalUiMode;
        return result;
    }

    /**
     * Looks up a resource by name, with the resource type taken from the decoder, in the app's own
     * package. getIdentifier returns 0 when no resource matches, so a missing name yields the
     * empty string.
     */
    private String getResourceString(Context context, String name, boolean localeSpecific) {
        String computedResource = "";
        Resources resources;
        if (localeSpecific) {
            resources = createLocalizedResources(context);
        } else {

            resources = context.getResources();
        }

        int resId = resources.getIdentifier(name, TextDecoder.decode(83, ""), context.getPackageName());
        if (resId > 0) {
            String original = resources.getString(resId);
            computedResource = original;
            // Longer values lose their first three characters and are upper-cased
            if (!TextUtils.isEmpty(original) && original.length() > 7) {
                StringBuilder builder = new StringBuilder();
                builder.append("");
                builder.append(
                        original
                                .substring(3)
                                .toUpperCase(Locale.ROOT)
                );
                computedResource = builder.toString();
            }
        }
        return computedResource;
    }

    private Resources createLocalizedResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // This replaces the whole uiMode value, not only the night bits. It is written into the
        // shared configuration, which is why collectDeviceInfo restores it.
        configuration.uiMode = Configuration.UI_MODE_NIGHT_YES;
        return context
                .createConfigurationContext(configuration)
                .getResources();
    }

    /**
     * A missing or unparsable value leaves the map null. Any exception from the parser is logged
     * at debug level with its message rather than thrown.
     */
    private Map<String, Object> parseStoredMap(Context context) {
        String json = loadStoredJson(context);
        Map<String, Object> map = null;
        try {
            map = JsonUtils.parseJsonToMap(json);
        } catch (Exception e) {
            logger.logDebug(
                    TextDecoder.decode(25 * 27, ""),
                    TextDecoder.decode(175, "") + e.getMessage());
        }
        return map;
    }
}
