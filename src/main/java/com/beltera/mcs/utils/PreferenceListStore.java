/*
 * Lazily created singleton that keeps lists in one SharedPreferences file, each stored as a string
 * made by ObjectSerializer under a key from StringDecoder or StringDecoder2. The save methods
 * queue writes with apply; the lookups read a list back, defaulting to a serialized empty list
 * when the key is absent, and scan its HashMap elements with case-insensitive matches. isEnabled
 * calls containsEntry and, when nothing stored matches, falls back to boolean resources.
 * IOExceptions are swallowed, leaving nothing written or nothing found.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferenceListStore {
	private SharedPreferences prefs;
	private static PreferenceListStore instance;
	private List<Object> pendingEntries = new ArrayList<Object>();
    private List<Object> entries = new ArrayList<Object>();
	private List<String> names = new ArrayList<String>();
    Context context;

    /**
     * Returns the list itself, so changes by the caller affect the stored names.
     */
    public List<String> getNames() {
        return names;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static PreferenceListStore getInstance(Context ctx) {
		if (instance == null) {
			instance = new PreferenceListStore(ctx);
		}
		return instance;
	}

	public void saveList(List<Object> entriesForSave) { saveEntries(entriesForSave); }

	public void saveEntries(List<?> entriesForSave) {


		try {
			// The cast needs a Serializable list such as ArrayList; only IOException is caught, so
			// a failed cast escapes to the caller.
			prefs.edit().putString(StringDecoder2.decodeString(91, ""),
				ObjectSerializer.serialize((Serializable) entriesForSave)).apply();
		} catch (IOException ignored) {
		}
	}

	public void setNames(List<String> names) {
        try {
            this.names = names;
        } catch (Exception ignored) {
        }
    }

	public void saveAdditionalList(List<Object> entriesForSave) { saveItems(entriesForSave); }

	public void saveItems(List<?> entriesForSave) {


		try {
			prefs.edit().putString(StringDecoder.decodeString("", 55 * 59),
					ObjectSerializer.serialize((Serializable) entriesForSave)).apply();
		} catch (IOException ignored) {
		}
	}

	public boolean contains(String contract) { return containsEntry(contract); }

	public boolean containsEntry(String contract) {
        List<Object> contracts = null;
        try {
			contracts = (ArrayList<Object>) ObjectSerializer.deserialize(prefs.getString(StringDecoder2.decodeString(1215, ""),
					ObjectSerializer.serialize(new ArrayList<Object>())));
		} catch (IOException ignored) {
		}
		// contracts stays null only when reading threw IOException, which counts as no match.
		if (contracts == null) {
			return false;
		}
		// Null elements are skipped; any other element must be a HashMap or the cast throws.
		for (Object serializable : contracts) {
			if (serializable == null) {
				continue;
			}
			HashMap<Object, Object> curVal = (HashMap<Object, Object>) serializable;

			if (curVal.containsKey(StringDecoder2.decodeString(5, ""))) {
				if (contract.equalsIgnoreCase(curVal.get(StringDecoder2.decodeString(4, "")).toString())) {
					return true;
				}
			}

		}

		return false;
	}

    public boolean getBoolean(String infoType) { return isEnabled(infoType); }

    public boolean isEnabled(String infoType) {

        try {
            // Each call overwrites the entries field, so it holds the most recently read list.
            entries = (ArrayList<Object>) ObjectSerializer.deserialize(prefs.getString(StringDecoder2.decodeString(3, ""), ObjectSerializer.serialize(new ArrayList<Object>())));

        } catch (IOException ignored) {
        }
        if (entries == null) {
            return false;
        }

        // Only when containsEntry finds infoType is entries scanned; the result is then true only
        // if a matching map also holds the expected flag value.
        if (containsEntry(infoType)) {
            for (Object i : entries) {
                if (i == null) {
                    continue;
                }


                HashMap<Object, Object> curVal = (HashMap<Object, Object>) i;

                if (curVal.containsKey(StringDecoder2.decodeString(47, "")) &&
                        infoType.equalsIgnoreCase(curVal.get(StringDecoder2.decodeString(-29, "")).toString())) {
                    if (curVal.containsKey(StringDecoder2.decodeString(72, ""))
                            && StringDecoder2.decodeString(999, "").equalsIgnoreCase(curVal.get(StringDecoder2.decodeString(3, "")).toString())) {
                        return true;
                    }
                }
            }


            return false;
        }
        else {
            // With no stored match, two specific types fall back to resource booleans and any
            // other type gives false.
            if (infoType.equals(StringDecoder2.decodeString(5, ""))) {
                return context.getResources().getBoolean(R.bool.account_low_balance_feature_supported);
            } else if (infoType.equals(StringDecoder2.decodeString(-80, ""))) {
                return context.getResources().getBoolean(R.bool.personal_info_feature_supported);
            }
        }

        return false;
    }

	private PreferenceListStore(Context ctx) {
        this.context = ctx;
        // Mode 0 is Context.MODE_PRIVATE; the application context opens the file, while ctx stays
        // stored for resource lookups.
        prefs = ctx.getApplicationContext().getSharedPreferences(StringDecoder2.decodeString(-44, ""), 0);
    }
}
