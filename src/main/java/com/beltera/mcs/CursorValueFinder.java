/*
 * Picks one value out of a key/value cursor by consulting a settings group looked up with
 * valueFor. Every row is read into a map. The group's entries for keys seen in the cursor are then
 * sorted by one field, and the first entry that passes the code and flag test names the cursor key
 * whose value is returned.
 */
package com.beltera.mcs;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CursorValueFinder {

    public static String findValueByCursor(Context ctx, Cursor cursor, String valueFor) {

        // A null cursor, or a missing or empty settings group, returns null before any row is
        // read.
        if (cursor == null) {
            return null;
        }
        Map forValueBased = AppSettings.getInstance().getGroup(ctx, StringDecoder.decodeString("", 155), valueFor);
        if (forValueBased == null || forValueBased.size() <= 0) {
            return null;
        }
        List<HashMap<String, Object>> sortedList = new ArrayList<>();
        Map<String, String> values = new HashMap<>();

        // If a key appears twice, values keeps its last value, but its settings entry is added to
        // sortedList twice.
        while (cursor.moveToNext()) {
            String key = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 4)));
            String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1)));
            values.put(key, value);
            if (forValueBased.containsKey(key)) {
                sortedList.add((HashMap<String, Object>) forValueBased.get(key));
            }
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        Collections.sort(sortedList, new MapValueComparator(StringDecoder.decodeString("", 6), true));

        // The first sorted entry with a matching code and a non-negative flag selects the cursor value.
        for (HashMap<String, Object> row : sortedList) {
            String os = row.get(StringDecoder.decodeString("", 6)).toString();
            String code = (String) row.get(StringDecoder.decodeString("", 5));
            int value = (Integer) row.get(StringDecoder.decodeString("", 76));
            if (StringDecoder.decodeString("", -111).equalsIgnoreCase(code) && value >= 0) {
                // The field used for sorting also serves as the key into values, so null comes
                // back when no cursor row had that key.
                return values.get(os);
            }
        }
        return null;
    }
}
