/*
 * Builds the text and dialogs for a transaction detail screen: localized names from settings and
 * string resources, text assembled from configured item maps, and a merchant hours-of-operation
 * dialog. For the hours, buildHoursMap calls putHoursLine and joinHoursRanges to build an ordered
 * day-to-hours map. showHoursDialog passes that map to createHoursAdapter, whose rows fill a
 * RecyclerView in a dialog. buildItemsText sorts a list of maps and passes it to buildItemRows,
 * which keeps items whose type is set in a flag bitmask; buildMatchedText picks its items from
 * marker positions found in the input text. For each item, both builders use a string resource
 * named from the item's key when one exists, otherwise its raw text. The class has no fields, so
 * no state is shared between calls.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.beltera.mcs.model.transactionenrichment.MerchantHour;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.transaction.TransactionUtils$NullPointerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helper: every method receives the Context or Activity it needs as an argument rather
 * than holding one.
 */
public class DialogHelper {

    // Maps 1, 2 and 4 to 1, 2 and 3; any other value to 0.
    public int toDayIndex(int code) {
        // The nested ternaries test 1 first, then 2, then 4; for example 4 fails the first two
        // tests and yields 3, while 3 or 0 falls through every test and yields 0.
        return code != 1 ? code != 2 ? code != 4 ? 0 : 3 : 2 : 1;
    }

    /**
     * Returns "" for a null or empty name. Otherwise it looks up the localized string for the name
     * under the given qualifier, after rewriting one alias name, and returns "" again when that
     * lookup gives nothing. It returns null only if the caught exception is thrown.
     */
    public String getLocalizedName(String name, String qualifier, Context context) {
        try {
            if (TextUtils.isEmpty(name)) {
                return "";
            }
            // A name equal to the decoded alias, compared ignoring case, is replaced by a second
            // decoded key, so the lookup below uses that key instead of the alias.
            String aliasName = StringDecoder.decodeString("", 8);
            if (name.equalsIgnoreCase(aliasName)) {
                name = StringDecoder.decodeString("", 315);
            }
            String decodeString = StringDecoder.decodeString("", 323);
            // The three decoded strings are extra lookup arguments passed to getLocalizedString;
            // its result then replaces the value held in decodeString.
            decodeString = OnDotAppUtils.getLocalizedString(context, name, decodeString, StringDecoder.decodeString("", 6), qualifier);
            // A null or empty lookup result is normalized to "", so callers on this path never
            // receive null.
            return TextUtils.isEmpty(decodeString) ? "" : decodeString;
        } catch (TransactionUtils$NullPointerException e) {
            // This is the only path that returns null rather than a string.
            return null;
        }
    }

    /**
     * Shows the hours-of-operation dialog for a merchant and returns at once for a null
     * MerchantHour. The order of steps matters: the dialog must exist before its child views are
     * looked up by id, and the adapter is built from the day map before it is attached to the
     * list.
     */
    public void showHoursDialog(Context context, MerchantHour merchantHour) {
        if (merchantHour == null) {
            return;
        }
        // Days with no hours are left out of this map, so the dialog can show fewer than seven
        // rows, or none at all.
        Map<String, String> hoursMap = buildHoursMap(context, merchantHour);
        String finalGuard = "";
        int parseInt = Integer.parseInt("");
        String pendingGuard = "";
        RecyclerView.Adapter adapter = null;
        LinkedHashMap<String, String> orderedHours;
        Dialog dialog;
        String guard;
        int step;
        if (parseInt != 0) {
            guard = "";
            step = 8;
            orderedHours = null;
            dialog = null;
        } else {
            // The cast holds because buildHoursMap always returns a LinkedHashMap, whose insertion
            // order keeps the days in Monday-to-Sunday order.
            orderedHours = (LinkedHashMap) hoursMap;
            // Inflates the shared list-dialog layout; the list, title and OK button below are all
            // found inside this dialog by id.
            dialog = OnDotDialogUtils.createDialog(context, R.layout.dialog_list_view);
            step = 13;
            guard = "";
        }
        View view;
        if (step != 0) {
            // rvEmptyList is the list view in that layout; it is cast to RecyclerView below and
            // receives the hours adapter.
            view = dialog.findViewById(R.id.rvEmptyList);
            guard = "";
            step = 0;
        } else {
            step += 12;
            dialog = null;
            view = null;
        }
        RecyclerView recyclerView;
        if (Integer.parseInt(guard) != 0) {
            step += 7;
            recyclerView = null;
        } else {
            recyclerView = (RecyclerView) view;
            // The layout's title view is found here and reused for the hours heading.
            view = dialog.findViewById(R.id.tvEmptyTitle);
            guard = "";
            step += 8;
        }
        int nextStep;
        // Sets the heading text from the title_hours_of_operation string resource.
        if (step != 0) {
            ((TextView) view).setText(context.getString(R.string.title_hours_of_operation));
            guard = "";
            nextStep = 0;
        } else {
            nextStep = step + 8;
        }
        View okButton;
        if (Integer.parseInt(guard) != 0) {
            nextStep += 6;
            okButton = null;
        } else {
            // btnEmptyOk is the layout's confirm button; it gets the dismiss handler below.
            okButton = dialog.findViewById(R.id.btnEmptyOk);
            nextStep += 11;
            guard = "";
        }
        if (nextStep != 0) {
            Dialog shownDialog = dialog;
            // shownDialog is a separate local because the lambda needs an effectively final
            // reference, and dialog is assigned more than once in this method.
            okButton.setOnClickListener(clicked -> dismissDialog(shownDialog, clicked));
            guard = "";
            nextStep = 0;
        } else {
            nextStep += 6;
        }
        if (Integer.parseInt(guard) != 0) {
            nextStep += 8;
            pendingGuard = guard;
        } else {
            // The adapter shows one row for each entry of the ordered day map.
            adapter = createHoursAdapter(orderedHours);
            nextStep += 11;
        }
        if (nextStep != 0) {
            recyclerView.setAdapter(adapter);
        } else {
            finalGuard = pendingGuard;
        }
        if (Integer.parseInt(finalGuard) == 0) {
            // The dialog is shown first, and the delayed transition then covers the visibility
            // change made on the RecyclerView after it.
            dialog.show();
            TransitionManager.beginDelayedTransition(recyclerView, new AutoTransition().setDuration(1000L));
        }
        // Because this change follows beginDelayedTransition, AutoTransition animates the list
        // appearing over 1000 ms.
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads a marker map from settings and picks a start-marker key and an end-marker key by
     * matching entry values. If the text contains the start marker, the offset of every
     * start-marker match is used as an index into a configured item list. For each usable item it
     * appends either a string resource named from the item's key or the item's text with optional
     * localized firstValue or secondValue. Returns "" for null or empty text and null if the
     * caught exception is thrown.
     */
    public String buildMatchedText(String text, String firstValue, String secondValue, String qualifier, Context context) {
        String result = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Null or empty text skips all lookups, so the empty builder is returned as "".
            if (text != null && text.length() > 0) {
                int step;
                Map<String, Object> markers;
                if (Integer.parseInt("") != 0) {
                    step = 5;
                    markers = null;
                } else {
                    // Marker definitions come from app settings under decoded keys and are looked
                    // up per qualifier.
                    markers = AppSettings.getInstance()
                            .getMap(context, StringDecoder.decodeString("", 79),
                            StringDecoder.decodeString("", 4), qualifier);
                    step = 3;
                }
                String startMarker;
                if (step != 0) {
                    startMarker = "";
                } else {
                    markers = null;
                    startMarker = null;
                }
                String endMarker;
                // startMarker starts empty and is set only inside this loop, so a missing marker
                // map leaves it empty and the contains check below then appends nothing.
                if (markers != null) {
                    Iterator<Map.Entry<String, Object>> iterator = markers.entrySet().iterator();
                    endMarker = "";
                    // Every entry is scanned, and a later matching entry overwrites an earlier
                    // one, so the last match wins for each marker.
                    while (iterator.hasNext()) {
                        Object current = iterator.next();
                        int state;
                        Map.Entry entry;
                        if (Integer.parseInt("") != 0) {
                            state = 6;
                            entry = null;
                        } else {
                            entry = (Map.Entry) current;
                            current = entry.getValue();
                            state = 13;
                        }
                        String valueText;
                        int offset;
                        String seed;
                        if (state != 0) {
                            valueText = current.toString();
                            offset = 31;
                            seed = "";
                        } else {
                            seed = null;
                            valueText = null;
                            offset = 0;
                        }
                        // An entry whose value equals the first decoded text, ignoring case,
                        // supplies its key as the start marker.
                        if (valueText.equalsIgnoreCase(StringDecoder.decodeString(seed, offset * 3))) {
                            startMarker = (String) entry.getKey();
                        }
                        Object value = entry.getValue();
                        String otherValueText;
                        String otherSeed;
                        int otherOffset;
                        if (Integer.parseInt("") != 0) {
                            otherValueText = null;
                            otherSeed = null;
                            otherOffset = 0;
                        } else {
                            otherValueText = value.toString();
                            otherSeed = "";
                            otherOffset = -9;
                        }
                        // An entry whose value equals the second decoded text, ignoring case,
                        // supplies its key as the end marker.
                        if (otherValueText.equalsIgnoreCase(StringDecoder.decodeString(otherSeed, otherOffset - 3))) {
                            endMarker = (String) entry.getKey();
                        }
                    }
                } else {
                    endMarker = "";
                }
                // contains tests the marker as literal text, while Pattern.compile below reads the
                // same key as a regular expression; markers with regex metacharacters can behave
                // differently in the two steps.
                if (!startMarker.equals("") && text.contains(startMarker)) {
                    // This items list from settings is indexed by the character offsets found in
                    // text.
                    List<Object> items = AppSettings.getInstance()
                            .getList(context, StringDecoder.decodeString("", 98), StringDecoder.decodeString("", 3), qualifier);
                    if (items != null) {
                        ArrayList startIndexes = new ArrayList<>();
                        Pattern startPattern;
                        if (Integer.parseInt("") != 0) {
                            startIndexes = null;
                            startPattern = null;
                        } else {
                            startPattern = Pattern.compile(startMarker);
                        }
                        // Records the start offset of every match; for example, marker "#" in
                        // "a#b#" gives offsets 1 and 3.
                        Matcher startMatcher = startPattern.matcher(text);
                        while (startMatcher.find()) {
                            startIndexes.add(Integer.valueOf(startMatcher.start()));
                        }
                        ArrayList endIndexes = new ArrayList<>();
                        Pattern endPattern;
                        if (Integer.parseInt("") != 0) {
                            endIndexes = null;
                            endPattern = null;
                        } else {
                            endPattern = Pattern.compile(endMarker);
                        }
                        Matcher endMatcher = endPattern.matcher(text);
                        while (endMatcher.find()) {
                            endIndexes.add(Integer.valueOf(endMatcher.start()));
                        }
                        if (!startIndexes.isEmpty()) {
                            for (Object startIndex : startIndexes) {
                                int index;
                                if (Integer.parseInt("") != 0) {
                                    index = 1;
                                } else {
                                    index = (Integer) startIndex;
                                }
                                // An offset is used only when it is a valid index into items and
                                // that slot is non-null; for example, offset 3 with three items is
                                // skipped.
                                if (index < items.size() && items.get(index) != null) {
                                    HashMap item = (HashMap) items.get(index);
                                    // Every item is then scanned. An item with a non-null value
                                    // under the first decoded key and an Integer under the second
                                    // decoded key equal to the offset replaces the positional
                                    // item, and the last such item wins.
                                    for (Object candidate : items) {
                                        HashMap candidateMap;
                                        if (Integer.parseInt("") != 0) {
                                            candidateMap = null;
                                        } else {
                                            candidateMap = (HashMap) candidate;
                                        }
                                        if (candidateMap.get(StringDecoder.decodeString("", -58)) != null
                                                && ((Integer) candidateMap.get(StringDecoder.decodeString("", 139))).intValue() == index) {
                                            item = candidateMap;
                                        }
                                    }
                                    // An empty item map appends nothing, not even a separator.
                                    if (item.size() > 0) {
                                        Resources resources = context.getResources();
                                        int parseInt = Integer.parseInt("");
                                        String typeGuard = "";
                                        StringBuilder nameBuilder;
                                        int nameStep;
                                        String nameGuard;
                                        if (parseInt != 0) {
                                            nameGuard = "";
                                            nameStep = 4;
                                            nameBuilder = null;
                                        } else {
                                            // The resource name is built as a decoded prefix, then
                                            // the item's value under a decoded key, then a decoded
                                            // suffix, and is looked up below with a decoded
                                            // resource type.
                                            nameBuilder = new StringBuilder();
                                            nameGuard = "";
                                            nameStep = 7;
                                        }
                                        String prefix;
                                        int prefixBase;
                                        int prefixShift;
                                        if (nameStep != 0) {
                                            prefix = "";
                                            prefixBase = -27;
                                            prefixShift = 44;
                                            nameStep = 0;
                                            nameGuard = "";
                                        } else {
                                            nameStep += 8;
                                            prefixBase = 0;
                                            prefixShift = 0;
                                            prefix = null;
                                        }
                                        if (Integer.parseInt(nameGuard) != 0) {
                                            nameStep += 7;
                                        } else {
                                            prefix = StringDecoder.decodeString(prefix, prefixBase - prefixShift);
                                            nameStep += 3;
                                            nameGuard = "";
                                        }
                                        Object itemKey;
                                        if (nameStep != 0) {
                                            nameBuilder.append(prefix);
                                            itemKey = item.get(StringDecoder.decodeString("", 6));
                                            nameGuard = "";
                                            nameStep = 0;
                                        } else {
                                            nameStep += 12;
                                            itemKey = null;
                                        }
                                        int suffixCode;
                                        String suffix;
                                        if (Integer.parseInt(nameGuard) != 0) {
                                            nameStep += 6;
                                            suffixCode = 256;
                                            suffix = null;
                                        } else {
                                            nameBuilder.append(itemKey);
                                            suffix = "";
                                            nameStep += 3;
                                            suffixCode = 591;
                                            nameGuard = "";
                                        }
                                        if (nameStep != 0) {
                                            suffix = StringDecoder.decodeString(suffix, suffixCode / 176);
                                            nameGuard = "";
                                            nameStep = 0;
                                        } else {
                                            nameStep += 6;
                                        }
                                        String resourceName;
                                        if (Integer.parseInt(nameGuard) != 0) {
                                            nameStep += 14;
                                            typeGuard = nameGuard;
                                            resourceName = null;
                                        } else {
                                            resourceName = nameBuilder.append(suffix).toString();
                                            nameStep += 12;
                                        }
                                        String resourceType;
                                        int typeBase;
                                        int typeShift;
                                        if (nameStep != 0) {
                                            resourceType = "";
                                            typeGuard = "";
                                            typeBase = -19;
                                            typeShift = 7;
                                        } else {
                                            resourceType = null;
                                            typeShift = 0;
                                            typeBase = 0;
                                        }
                                        if (Integer.parseInt(typeGuard) == 0) {
                                            resourceType = StringDecoder.decodeString(resourceType, typeBase - typeShift);
                                        }
                                        // getIdentifier returns 0 when the package has no resource
                                        // of that name and type.
                                        int identifier = resources.getIdentifier(resourceName, resourceType, context.getPackageName());
                                        // When the resource exists, its string and a decoded
                                        // separator are appended, and continue skips both the
                                        // raw-text fallback and the closing separator for this
                                        // item.
                                        if (identifier > 0) {
                                            stringBuilder.append(context.getResources().getString(identifier)
                                                    + StringDecoder.decodeString("", 113));
                                            continue;
                                        }
                                        // Fallback path: the item's text value is appended and
                                        // must be non-null, or toString throws.
                                        stringBuilder.append(item.get(StringDecoder.decodeString("", 4)).toString());
                                        // The labeled block lets a matching first flag append the
                                        // localized firstValue and then skip the secondValue
                                        // check, so at most one suffix is added.
                                        appendValue: {
                                            if (item.get(StringDecoder.decodeString("", 3)) != null) {
                                                Object flagValue = item.get(StringDecoder.decodeString("", 5));
                                                String flagText;
                                                String flagSeed;
                                                int flagCode;
                                                if (Integer.parseInt("") != 0) {
                                                    flagText = null;
                                                    flagSeed = null;
                                                    flagCode = 0;
                                                } else {
                                                    flagText = flagValue.toString();
                                                    flagSeed = "";
                                                    flagCode = 27;
                                                }
                                                // The localized firstValue is appended, after a
                                                // decoded joiner, only when the flag text equals
                                                // this decoded value, ignoring case.
                                                if (flagText.equalsIgnoreCase(StringDecoder.decodeString(flagSeed, flagCode * 55))) {
                                                    stringBuilder.append(StringDecoder.decodeString("", 26) + OnDotAppUtils.getLocalizedString(context, firstValue,
                                                            StringDecoder.decodeString("", 3),
                                                            StringDecoder.decodeString("", 37), qualifier));
                                                    break appendValue;
                                                }
                                            }
                                            if (item.get(StringDecoder.decodeString("", 2067)) != null) {
                                                Object flagValue = item.get(StringDecoder.decodeString("", 11));
                                                String flagText;
                                                String flagSeed;
                                                int flagCode;
                                                if (Integer.parseInt("") != 0) {
                                                    flagText = null;
                                                    flagSeed = null;
                                                    flagCode = 0;
                                                } else {
                                                    flagText = flagValue.toString();
                                                    flagSeed = "";
                                                    flagCode = 59;
                                                }
                                                // The same rule applies to secondValue, with its own
                                                // flag key, comparison value and lookup arguments.
                                                if (flagText.equalsIgnoreCase(StringDecoder.decodeString(flagSeed, flagCode * 49))) {
                                                    stringBuilder.append(StringDecoder.decodeString("", 34) + OnDotAppUtils.getLocalizedString(context, secondValue,
                                                            StringDecoder.decodeString("", 161),
                                                            StringDecoder.decodeString("", -45), qualifier));
                                                }
                                            }
                                        }
                                        // Every item that took the fallback path ends with this
                                        // decoded separator.
                                        stringBuilder.append(StringDecoder.decodeString("", 86));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // result stays null if the caught exception is thrown before this assignment.
            result = stringBuilder.toString();
        } catch (TransactionUtils$NullPointerException e) {
        }
        return result;
    }

    /**
     * Reads a string preference, or defaultValue when the key is absent, from a decoded
     * preferences file opened in private mode, and parses it as an int. For example "12" gives 12,
     * while "abc", null or "3000000000" make parseInt throw, so 0 is returned and the exception
     * message is logged.
     */
    public static int getPrefInt(Context context, String key, String defaultValue) {
        String prefsName = StringDecoder.decodeString("", 144);
        int result = 0;
        // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to this app.
        String stored = context.getSharedPreferences(prefsName, 0).getString(key, defaultValue);
        try {
            result = Integer.parseInt(stored);
        } catch (Exception exception) {
            AppLogger appLogger = new AppLogger();
            String messageGuard = "";
            int parseInt = Integer.parseInt("");
            String pendingGuard = "";
            String messagePrefix = null;
            String guard;
            int factor;
            int base;
            int step;
            String tag;
            if (parseInt != 0) {
                guard = "";
                factor = 1;
                base = 0;
                step = 10;
                tag = null;
            } else {
                tag = "";
                base = 31;
                factor = 5;
                step = 15;
                guard = "";
            }
            if (step != 0) {
                tag = StringDecoder.decodeString(tag, factor * base);
                guard = "";
                step = 0;
            } else {
                step += 11;
            }
            StringBuilder stringBuilder;
            if (Integer.parseInt(guard) != 0) {
                step += 4;
                stringBuilder = null;
                pendingGuard = guard;
            } else {
                stringBuilder = new StringBuilder();
                step += 10;
            }
            int prefixBase;
            int prefixShift;
            if (step != 0) {
                messagePrefix = "";
                prefixBase = 35;
                prefixShift = 26;
            } else {
                prefixShift = 0;
                messageGuard = pendingGuard;
                prefixBase = 0;
            }
            // The logged message is a decoded prefix followed by the exception's message, under a
            // decoded tag.
            appLogger.logError(tag,
                    stringBuilder.append(Integer.parseInt(messageGuard) == 0 ? StringDecoder.decodeString(messagePrefix, prefixBase - prefixShift) : messagePrefix)
                    .append(exception.getMessage())
                    .toString());
        }
        return result;
    }

    /**
     * Parses flags as an int bitmask and treats null or non-numeric input as 0; for example "6"
     * gives 6 and "x" gives 0, so with 0 the row builder keeps only types that hasFlag accepts for
     * a zero mask. A null or empty list returns "" without calling the row builder.
     */
    public String buildItemsText(List<Object> list, String flags, String firstValue, String secondValue, String qualifier, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        int parseInt;
        if (flags != null) {
            try {
                parseInt = Integer.parseInt(flags);
            } catch (NumberFormatException e) {
                parseInt = 0;
            }
        } else {
            parseInt = 0;
        }
        ArrayList arrayList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Object next : list) {
                // Every element must be a HashMap; any other type throws ClassCastException here.
                arrayList.add(Integer.parseInt("") != 0 ? null : (HashMap) next);
            }
            // Sorting happens before the rows are built, so the output follows the order of the
            // value under the decoded key, not the input order.
            Collections.sort(arrayList, new MapValueComparator2(StringDecoder.decodeString("", 3), true));
            stringBuilder.append(buildItemRows(arrayList, parseInt, firstValue, secondValue, qualifier, context));
        }
        return stringBuilder.toString();
    }

    /**
     * For each map it reads the item type as an int and keeps the map only if hasFlag reports that
     * type in flags. Type 30 is special: its text and a decoded separator are appended only while
     * nothing has been appended yet. Other kept types append a resource string named from the
     * map's key when one exists, otherwise the raw text, an optional localized firstValue or
     * secondValue, and a closing separator.
     */
    public String buildItemRows(List<HashMap<String, Object>> list, int flags, String firstValue, String secondValue, String qualifier, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        for (HashMap map : list) {
            int typeStep;
            Object typeValue;
            if (Integer.parseInt("") != 0) {
                typeStep = 10;
                typeValue = null;
            } else {
                typeValue = map.get(TextDecoder.decode(-23, ""));
                typeStep = 15;
            }
            int secondShift = 1;
            int itemType;
            if (typeStep != 0) {
                // The type value must exist and parse as an int; otherwise an exception leaves
                // this method.
                itemType = Integer.parseInt(typeValue.toString());
            } else {
                itemType = 1;
            }
            // Maps whose type is not set in flags add nothing to the result.
            if (OnDotApiUtils.hasFlag(flags, itemType)) {
                if (itemType == 30) {
                    // For example, a type-30 map that comes first is appended, but one that
                    // follows any appended row is skipped.
                    if (stringBuilder.length() <= 0) {
                        stringBuilder.append(map.get(TextDecoder.decode(2809, "")).toString() + TextDecoder.decode(34, ""));
                    }
                    continue;
                }
                Resources resources = context.getResources();
                int parseInt = Integer.parseInt("");
                String typeGuard = "";
                int step;
                StringBuilder nameBuilder;
                String guard;
                if (parseInt != 0) {
                    step = 9;
                    guard = "";
                    nameBuilder = null;
                } else {
                    // The resource name below is the decoded prefix, then the map's value under a
                    // decoded key, then a decoded suffix.
                    nameBuilder = new StringBuilder();
                    guard = "";
                    step = 4;
                }
                int secondBase = 0;
                int prefixCode;
                if (step != 0) {
                    guard = "";
                    prefixCode = 5;
                    step = 0;
                } else {
                    step += 12;
                    prefixCode = 1;
                }
                String prefix;
                if (Integer.parseInt(guard) != 0) {
                    step += 10;
                    prefix = null;
                } else {
                    prefix = TextDecoder.decode(prefixCode, "");
                    step += 2;
                    guard = "";
                }
                Object itemKey;
                if (step != 0) {
                    nameBuilder.append(prefix);
                    itemKey = map.get(TextDecoder.decode(5, ""));
                    guard = "";
                    step = 0;
                } else {
                    step += 14;
                    itemKey = null;
                }
                int suffixFactor;
                int suffixBase;
                if (Integer.parseInt(guard) != 0) {
                    step += 5;
                    suffixFactor = 0;
                    suffixBase = 0;
                } else {
                    nameBuilder.append(itemKey);
                    step += 10;
                    suffixFactor = 13;
                    suffixBase = 17;
                    guard = "";
                }
                String suffix;
                if (step != 0) {
                    suffix = TextDecoder.decode(suffixBase * suffixFactor, "");
                    guard = "";
                    step = 0;
                } else {
                    step += 8;
                    suffix = null;
                }
                String resourceName;
                if (Integer.parseInt(guard) != 0) {
                    step += 13;
                    typeGuard = guard;
                    resourceName = null;
                } else {
                    resourceName = nameBuilder.append(suffix).toString();
                    step += 4;
                }
                int typeCode;
                if (step != 0) {
                    typeCode = 705;
                    typeGuard = "";
                } else {
                    typeCode = 1;
                }
                // The name is looked up in this app's package; a result of 0 means no such
                // resource exists.
                int identifier = resources.getIdentifier(resourceName, Integer.parseInt(typeGuard) != 0 ? null : TextDecoder.decode(typeCode, ""),
                        context.getPackageName());
                // When the resource exists, its string and a decoded separator are appended, and
                // continue skips the raw-text fallback and the closing separator.
                if (identifier > 0) {
                    stringBuilder.append(context.getResources().getString(identifier) + TextDecoder.decode(56, ""));
                    continue;
                }
                // The fallback starts with the map's text value, which must be non-null for
                // toString.
                stringBuilder.append(map.get(TextDecoder.decode(6, "")).toString());
                // At most one localized suffix is added: break leaves the block as soon as the
                // first flag matches.
                appendValue: {
                    if (map.get(TextDecoder.decode(5, "")) != null) {
                        Object flagValue = map.get(TextDecoder.decode(4, ""));
                        int flagBase;
                        int flagShift;
                        String flagText;
                        if (Integer.parseInt("") != 0) {
                            flagBase = 0;
                            flagShift = 0;
                            flagText = null;
                        } else {
                            flagText = flagValue.toString();
                            flagBase = 29;
                            flagShift = 85;
                        }
                        if (flagText.equalsIgnoreCase(TextDecoder.decode(flagBase + flagShift, ""))) {
                            stringBuilder.append(TextDecoder.decode(4, "") + OnDotAppUtils.getLocalizedString(context.getApplicationContext(), firstValue,
                                    TextDecoder.decode(164, ""), TextDecoder.decode(41, ""), qualifier));
                            break appendValue;
                        }
                    }
                    if (map.get(TextDecoder.decode(130, "")) != null) {
                        Object flagValue = map.get(TextDecoder.decode(32, ""));
                        String flagText;
                        if (Integer.parseInt("") != 0) {
                            secondShift = 0;
                            flagText = null;
                        } else {
                            flagText = flagValue.toString();
                            secondBase = 26;
                        }
                        if (flagText.equalsIgnoreCase(TextDecoder.decode(secondBase - secondShift, ""))) {
                            stringBuilder.append(TextDecoder.decode(21, "") + OnDotAppUtils.getLocalizedString(context.getApplicationContext(), secondValue,
                                    TextDecoder.decode(2035, ""), TextDecoder.decode(28, ""), qualifier));
                        }
                    }
                }
                // Closing separator for every row that took the fallback path.
                stringBuilder.append(TextDecoder.decode(169, ""));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Click handler for the OK button; the clicked view is ignored and only the dialog is
     * dismissed.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Returns an adapter with one row per map entry, using each key as the day title and each
     * value as the hours text. Rows follow the map's iteration order, so the map from
     * buildHoursMap shows Monday first. The adapter holds the map itself, so entries added to it
     * after creation show up in later binds.
     */
    private RecyclerView.Adapter createHoursAdapter(final Map<String, String> map) {
        try {
            return new RecyclerView.Adapter() {
                // Creates an HourViewHolder around a newly inflated row, or returns null if the
                // caught exception is thrown.
                @NonNull
                public HourViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
                    try {
                        // Inflating with attachToRoot false lets the RecyclerView attach the row
                        // itself, as it requires.
                        return new HourViewHolder(LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.dialog_item_list, viewGroup, false));
                    } catch (TransactionUtils$NullPointerException e) {
                        return null;
                    }
                }

                // Fills one row. Keys and values are copied to arrays on every bind, so each bind
                // costs time linear in the map size.
                public void bindHolder(@NonNull HourViewHolder hourViewHolder, int position) {
                    Map entries = map;
                    String finalGuard = "";
                    int parseInt = Integer.parseInt("");
                    String pendingGuard = "";
                    TextView titleView = null;
                    int index;
                    String guard;
                    int step;
                    Object[] keys;
                    if (parseInt != 0) {
                        index = 1;
                        guard = "";
                        step = 14;
                        keys = null;
                    } else {
                        keys = entries.keySet().toArray();
                        index = position;
                        guard = "";
                        step = 12;
                    }
                    String title;
                    int nextStep;
                    if (step != 0) {
                        // position indexes the key array; getItemCount equals the map size, so
                        // each bound position is within range.
                        title = keys[index].toString();
                        nextStep = 0;
                        guard = "";
                    } else {
                        nextStep = step + 14;
                        title = null;
                    }
                    Collection values;
                    if (Integer.parseInt(guard) != 0) {
                        nextStep += 6;
                        values = null;
                        pendingGuard = guard;
                    } else {
                        values = map.values();
                        nextStep += 12;
                    }
                    String time;
                    if (nextStep != 0) {
                        // The same position indexes the values, which line up with the keys
                        // because both follow the one map's iteration order.
                        time = values.toArray()[position].toString();
                    } else {
                        finalGuard = pendingGuard;
                        time = null;
                    }
                    if (Integer.parseInt(finalGuard) != 0) {
                        time = null;
                    } else {
                        titleView = hourViewHolder.dayTitle;
                    }
                    titleView.setText(title);
                    hourViewHolder.dayTime.setText(time);
                }

                // The row count equals the number of map entries, or 0 if the caught exception is
                // thrown.
                @Override
                public int getItemCount() {
                    try {
                        return map.size();
                    } catch (TransactionUtils$NullPointerException e) {
                        return 0;
                    }
                }

                // Delegates to bindHolder; the cast holds because createHolder only creates
                // HourViewHolder instances.
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                    try {
                        bindHolder((HourViewHolder) viewHolder, i);
                    } catch (TransactionUtils$NullPointerException e) {
                    }
                }

                // Delegates row creation to createHolder.
                @Override
                @NonNull
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    try {
                        return createHolder(viewGroup, i);
                    } catch (TransactionUtils$NullPointerException e) {
                        return null;
                    }
                }
            };
        } catch (TransactionUtils$NullPointerException e) {
            return null;
        }
    }

    /**
     * Looks up the localized string for key under qualifier, with decoded extra arguments, and
     * turns a null or empty result into "".
     */
    public String getAppString(Activity activity, String key, String qualifier) {
        String value = OnDotAppUtils.getLocalizedString(activity, key, TextDecoder.decode(2451, ""),
                TextDecoder.decode(4, ""), qualifier);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Builds a map from day name to hours text in Monday-to-Sunday insertion order, with day names
     * taken from string resources. Days whose ranges are null or join to empty text are left out.
     * merchantHour must be non-null, since each getter is called on it.
     */
    public static Map<String, String> buildHoursMap(Context context, MerchantHour merchantHour) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        String finalGuard = "";
        int parseInt = Integer.parseInt("");
        String pendingGuard = "";
        String guard;
        int step;
        if (parseInt != 0) {
            linkedHashMap = null;
            guard = "";
            step = 11;
        } else {
            // Days are inserted in a fixed order, which the LinkedHashMap keeps for the dialog
            // rows.
            putHoursLine(linkedHashMap, context.getString(R.string.monday_complete), merchantHour.getMonday());
            step = 14;
            guard = "";
        }
        int nextStep = 0;
        if (step != 0) {
            putHoursLine(linkedHashMap, context.getString(R.string.tuesday_complete), merchantHour.getTuesday());
            guard = "";
            step = 0;
        } else {
            step += 6;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 11;
            pendingGuard = guard;
        } else {
            putHoursLine(linkedHashMap, context.getString(R.string.wednesday_complete), merchantHour.getWednesday());
            step += 8;
        }
        if (step != 0) {
            putHoursLine(linkedHashMap, context.getString(R.string.thursday_complete), merchantHour.getThursday());
        } else {
            nextStep = step + 15;
            finalGuard = pendingGuard;
        }
        if (Integer.parseInt(finalGuard) != 0) {
            nextStep += 12;
        } else {
            putHoursLine(linkedHashMap, context.getString(R.string.friday_complete), merchantHour.getFriday());
            nextStep += 4;
        }
        if (nextStep != 0) {
            putHoursLine(linkedHashMap, context.getString(R.string.saturday_complete), merchantHour.getSaturday());
        }
        // Sunday is inserted last, so it is the final row whenever it has hours.
        putHoursLine(linkedHashMap, context.getString(R.string.sunday_complete), merchantHour.getSunday());
        return linkedHashMap;
    }

    /**
     * Adds a day only when it has ranges and their joined text is non-empty, so days with no hours
     * produce no row. Putting an existing day name again would replace its text but keep its
     * original position.
     */
    private static void putHoursLine(LinkedHashMap linkedHashMap, String day, String[][] ranges) {
        if (ranges != null) {
            String joined = joinHoursRanges(ranges);
            if (!TextUtils.isEmpty(joined)) {
                linkedHashMap.put(day, joined);
            }
        }
    }

    /**
     * Each inner array is one group of times. Each time is reformatted from one decoded date
     * format to another and followed by the separator. After each group, the whole text built so
     * far is trimmed, its last character is dropped and a newline is added, so each group ends on
     * its own line.
     */
    private static String joinHoursRanges(String[][] ranges) {
        int parseInt = Integer.parseInt("");
        String separator = null;
        int numerator;
        String joined;
        int step;
        int divisor;
        if (parseInt != 0) {
            numerator = 256;
            joined = null;
            step = 9;
            divisor = 256;
        } else {
            numerator = 467;
            divisor = 130;
            step = 12;
            joined = "";
        }
        if (step != 0) {
            // The separator is decoded once and follows every reformatted time.
            separator = TextDecoder.decode(numerator / divisor, "");
        }
        for (String[] dayRanges : ranges) {
            for (String range : dayRanges) {
                // reformatDateSafe converts each time string between the two decoded formats
                // before it is appended.
                joined = joined.concat(LocaleDateUtils.reformatDateSafe(range, TextDecoder.decode(1173, ""), TextDecoder.decode(6, "")).concat(separator));
            }
            String trimmed = joined.trim();
            // For example, text 10 characters long after the trim becomes its first 9 characters
            // plus a newline, while an empty group with nothing before it yields just a newline.
            joined = (trimmed.length() > 0 && trimmed.endsWith("") ? trimmed.substring(0, trimmed.length() - 1) : "").concat("\n");
        }
        // The final trim drops the newline after the last group, and also returns "" for an empty
        // ranges array.
        return joined.trim();
    }

    /**
     * Scans a settings list of maps for the first one whose value under a decoded match key, as a
     * string, equals value, and returns that map's value under another decoded key. Returns ""
     * when the list is null, empty or has no match; a null value never matches because
     * equals(null) is false.
     */
    public static String findMatchingValue(Context context, String value, String qualifier) {
        int numerator;
        String guard;
        int divisor;
        int step;
        String fallback;
        if (Integer.parseInt("") != 0) {
            numerator = 256;
            guard = "";
            divisor = 256;
            step = 11;
            fallback = null;
        } else {
            divisor = 153;
            step = 3;
            guard = "";
            fallback = "";
            numerator = 685;
        }
        String matchKey;
        if (step != 0) {
            matchKey = TextDecoder.decode(numerator / divisor, "");
            guard = "";
        } else {
            matchKey = null;
        }
        AppSettings appSettings;
        if (Integer.parseInt(guard) != 0) {
            matchKey = null;
            appSettings = null;
        } else {
            appSettings = AppSettings.getInstance();
        }
        // The list and both of its lookup keys come from app settings, resolved per qualifier.
        List<Object> list = appSettings.getList(context, TextDecoder.decode(-65, ""), TextDecoder.decode(46, ""), qualifier);
        if (list != null && !list.isEmpty()) {
            for (Object next : list) {
                Map map;
                if (Integer.parseInt("") != 0) {
                    map = null;
                } else {
                    map = (Map) next;
                }
                // The first match wins. containsKey skips maps without the key, but entries must
                // not store null under it, since toString is called on the value.
                if (map.containsKey(matchKey) && map.get(matchKey).toString().equals(value)) {
                    return map.get(TextDecoder.decode(-92, "")).toString();
                }
            }
        }
        // The fallback is the empty string.
        return fallback;
    }

    /**
     * Parses str as a double, formats it with str2 through formatAmount, and puts the result in
     * textView. Only positive amounts change the text color; for example "12.5" is colored with
     * the positive-amount color while "0" or "-3" keep whatever color the view already had.
     */
    public static void setAmountText(Context context, TextView textView, String str, String str2) {
        try {
            double d;
            String str3;
            if (!TextUtils.isEmpty(str)) {
                d = Double.parseDouble(str);
                str3 = str.replace("", "");
            } else {
                str3 = "";
                d = 0.0d;
            }
            // Zero is not positive, so it takes the uncolored branch.
            if (d > 0.0d) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.transaction_detail_positive_amount_color));
                textView.setText("" + OnDotAppUtils.formatAmount(context, Double.valueOf(Double.parseDouble(str3)), str2));
            } else {
                textView.setText(OnDotAppUtils.formatAmount(context, Double.valueOf(Double.parseDouble(str3)), str2));
            }
        } catch (TransactionUtils$NullPointerException e) {
        }
    }

    /**
     * Row holder for the hours list: dayTitle shows the day name and dayTime its hours text. Both
     * views are found once, when the holder is built, so binds do not repeat the lookup.
     */
    public static class HourViewHolder extends RecyclerView.ViewHolder {
        TextView dayTitle;
        TextView dayTime;

        public HourViewHolder(View view) {
            super(view);
            dayTitle = view.findViewById(R.id.tvHourDaytitle);
            dayTime = view.findViewById(R.id.tvHourDayTime);
        }
    }
}
