/*
 * Copies a settings map into a private SharedPreferences file. Each entry is read under a
 * parameter key from CustomStringUtil and written under a preference key, with a default used when
 * the entry is absent or null. putStringValue and putBooleanValue share this lookup. putTimeout
 * caps and scales a timeout, and applyViewConstants pushes three colours into ViewConstants rather
 * than into the file. Every write goes through one editor committed at the end, so no preference
 * is stored unless the sequence reaches commit.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.ViewConstants;

import java.util.Map;

public class PreferencesWriter {

    public static void saveSettings(Context context, Map<String, Object> values) {
        String prefsName = CustomStringUtil.getStringFromDecodeScheme(1457, "");
        int tally = 0;
        // The file name comes from scheme 1457, in private mode.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String finalText = "";
        int flag = Integer.parseInt("");
        String tallyText = "";
        String stepText;
        int step;
        SharedPreferences.Editor editor;
        if (flag != 0) {
            stepText = "";
            step = 10;
            editor = null;
        } else {
            editor = prefs.edit();
            step = 14;
            stepText = "";
        }
        int offset;
        // Writes chain through these counters. A branch taken on a non-zero counter writes and
        // resets it to 0. A branch taken on a zero-parsing text writes and raises the counter, so
        // the next counter check writes again.
        if (step != 0) {
            // The string default here is "", not null, so the key is always given a value.
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(6, ""),
                    CustomStringUtil.getStringFromDecodeScheme(94, ""), "");
            stepText = "";
            offset = 0;
        } else {
            offset = step + 6;
            editor = null;
        }
        if (Integer.parseInt(stepText) != 0) {
            offset += 13;
        } else {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(867, ""),
                    CustomStringUtil.getStringFromDecodeScheme(134, ""), "");
            offset += 6;
            stepText = "";
        }
        if (offset != 0) {
            // Boolean entries default to false.
            putBooleanValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(375, ""),
                    CustomStringUtil.getStringFromDecodeScheme(137, ""), false);
            stepText = "";
            offset = 0;
        } else {
            offset += 13;
        }
        if (Integer.parseInt(stepText) != 0) {
            offset += 5;
        } else {
            // A null default means a missing parameter clears this key, because putString with
            // null acts as remove.
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(4, ""),
                    CustomStringUtil.getStringFromDecodeScheme(2989, ""), null);
            offset += 13;
            stepText = "";
        }
        if (offset != 0) {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(3, ""),
                    CustomStringUtil.getStringFromDecodeScheme(185, ""), null);
            stepText = "";
            offset = 0;
        } else {
            offset += 9;
        }
        int position;
        if (Integer.parseInt(stepText) != 0) {
            position = offset + 12;
        } else {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(-40, ""),
                    CustomStringUtil.getStringFromDecodeScheme(75, ""), null);
            position = offset + 6;
            stepText = "";
        }
        int cursor;
        if (position != 0) {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(5, ""),
                    CustomStringUtil.getStringFromDecodeScheme(12, ""), null);
            stepText = "";
            cursor = 0;
        } else {
            cursor = position + 6;
        }
        if (Integer.parseInt(stepText) != 0) {
            cursor += 8;
        } else {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(175, ""),
                    CustomStringUtil.getStringFromDecodeScheme(42, ""), null);
            cursor += 12;
            stepText = "";
        }
        if (cursor != 0) {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(89, ""),
                    CustomStringUtil.getStringFromDecodeScheme(255, ""), null);
            stepText = "";
            cursor = 0;
        } else {
            cursor += 11;
        }
        if (Integer.parseInt(stepText) != 0) {
            cursor += 11;
        } else {
            putBooleanValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(57, ""),
                    CustomStringUtil.getStringFromDecodeScheme(1431, ""), false);
            cursor += 10;
            stepText = "";
        }
        if (cursor != 0) {
            putBooleanValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(1505, ""),
                    CustomStringUtil.getStringFromDecodeScheme(3, ""), false);
            stepText = "";
            cursor = 0;
        } else {
            cursor += 15;
        }
        if (Integer.parseInt(stepText) != 0) {
            cursor += 5;
        } else {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(2695, ""),
                    CustomStringUtil.getStringFromDecodeScheme(1643, ""), null);
            cursor += 8;
            stepText = "";
        }
        if (cursor != 0) {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(38, ""),
                    CustomStringUtil.getStringFromDecodeScheme(3, ""), null);
            stepText = "";
            cursor = 0;
        } else {
            cursor += 9;
        }
        int marker;
        if (Integer.parseInt(stepText) != 0) {
            marker = cursor + 12;
        } else {
            // Shares the editor, so the timeout is committed with everything else.
            putTimeout(values, editor);
            marker = cursor + 10;
            stepText = "";
        }
        int index;
        if (marker != 0) {
            // The colours change at once in static state, not through the editor, so they apply
            // whether or not commit succeeds.
            applyViewConstants(values);
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(58, ""),
                    CustomStringUtil.getStringFromDecodeScheme(37, ""), "");
            stepText = "";
            index = 0;
        } else {
            index = marker + 4;
        }
        if (Integer.parseInt(stepText) != 0) {
            index += 12;
        } else {
            // The preference name comes from OndotConstants.PrefName rather than from a decode
            // scheme.
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(1045, ""),
                    OndotConstants.PrefName.PRIMARY_SETTING.getName(), null);
            index += 13;
            stepText = "";
        }
        if (index != 0) {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(159, ""),
                    OndotConstants.PrefName.SECONDARY_SETTING.getName(), null);
            stepText = "";
        } else {
            // tally is only set here; on the other path it keeps its starting 0, and the text
            // branch below then adds 13.
            tally = index + 12;
        }
        if (Integer.parseInt(stepText) != 0) {
            tally += 10;
            tallyText = stepText;
        } else {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(4, ""),
                    CustomStringUtil.getStringFromDecodeScheme(4, ""), null);
            tally += 13;
        }
        if (tally != 0) {
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(71, ""),
                    CustomStringUtil.getStringFromDecodeScheme(1813, ""), null);
        } else {
            finalText = tallyText;
        }
        if (Integer.parseInt(finalText) == 0) {
            // The default is the text "29", not an int.
            putStringValue(values, editor,
                    CustomStringUtil.getStringFromDecodeScheme(4, ""),
                    CustomStringUtil.getStringFromDecodeScheme(125, ""), String.valueOf(29));
        }
        // Writes all queued entries synchronously on the calling thread.
        editor.commit();
    }

    private static void putBooleanValue(Map<String, Object> params, SharedPreferences.Editor editor, String paramKey, String key, boolean defaultValue) {
        // Any value whose text is not "true", ignoring case, stores false: "TRUE" gives true,
        // "yes" gives false.
        boolean value = defaultValue;
        if (params.get(paramKey) != null) {
            value = Boolean.parseBoolean(params.get(paramKey).toString());
        }
        editor.putBoolean(key, value);
    }

    private static void putStringValue(Map<String, Object> params, SharedPreferences.Editor editor, String paramKey, String key, String defaultValue) {
        // Non-null values are stored through toString, so the Integer 5 becomes "5".
        String value = defaultValue;
        if (params.get(paramKey) != null) {
            value = params.get(paramKey).toString();
        }
        editor.putString(key, value);
    }

    private static void applyViewConstants(Map<String, Object> params) {
        int flag = Integer.parseInt("");
        String primaryKey = "";
        // Each colour key is only resolved on the zero-flag path. A colour whose key has no
        // non-null value keeps its current setting.
        if (flag == 0) {
            primaryKey = StringDecoder.decode("", 198);
        }
        if (params.get(primaryKey) != null) {
            ViewConstants.setPrimaryColor(params.get(primaryKey).toString());
        }
        int nextFlag = Integer.parseInt("");
        String secondaryKey = "";
        if (nextFlag == 0) {
            secondaryKey = StringDecoder.decode("", 98);
        }
        if (params.get(secondaryKey) != null) {
            ViewConstants.setSecondaryColor(params.get(secondaryKey).toString());
        }
        int lastFlag = Integer.parseInt("");
        String accentKey = "";
        if (lastFlag == 0) {
            accentKey = StringDecoder.decode("", 115);
        }
        if (params.get(accentKey) != null) {
            ViewConstants.setAccentColor(params.get(accentKey).toString());
        }
    }

    // Stores the timeout multiplied by 1000 when it is positive.
    private static void putTimeout(Map<String, Object> params, SharedPreferences.Editor editor) {
        if (params.get(CustomStringUtil.getStringFromDecodeScheme(58, "")) != null) {
            int timeout = (Integer) params.get(CustomStringUtil.getStringFromDecodeScheme(6, ""));
            // Worked numbers: 45 is stored as 45000, and 900 is capped to 600 and stored as
            // 600000.
            if (timeout > 0) {
                // The cap keeps the product at most 600000, well within int range.
                if (timeout > 600) {
                    timeout = 600;
                }
                timeout *= 1000;
            }
            // Zero or negative values write nothing, so any earlier stored timeout stays.
            if (timeout > 0) {
                editor.putInt(CustomStringUtil.getStringFromDecodeScheme(63, ""), timeout);
            }
        }
    }
}
