/*
 * Turns a JSON payload for one link into rows of two content providers, the page structure table
 * and the link pages table, then reads the pages back and hands them to a callback.
 * loadInBackground runs syncDynamicLinks, which validates the header and calls savePageStructure
 * for each accepted page entry; savePageStructure stores one row per marker and calls
 * saveDynamicLinkPages for markers that carry pages. Both save methods insert rows with their list
 * position, then delete stored rows for the same parent ids whose ids were not received. The
 * linkId and pageId fields are shared by all steps, and pageId is overwritten by each page entry.
 * After the parse, the stored pages are queried, sorted by index and posted to the main thread.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.beltera.mcs.database.DynamicLinksPageStructureProvider;
import com.beltera.mcs.database.DynamicLinksProvider;
import com.beltera.mcs.database.operation.DynamicLinkPageStructureOperation;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Background task built on DatabaseTask: the sync runs first, then the superclass's own
 * loadInBackground supplies the returned string.
 */
public class DynamicLinkSyncTask extends DatabaseTask {
    /**
     * Raw JSON text to sync; null or a payload equal to a decoded constant ends the sync at once,
     * before any query or callback.
     */
    String jsonPayload;
    /**
     * Link id used as a selection argument and column value in every insert and delete, and as the
     * first argument of the final page query.
     */
    String linkId;
    /**
     * Starts as the constructor value, but syncDynamicLinks overwrites it with each accepted page
     * entry's id, so after the loop it holds the last saved page id; the delete branch and the
     * final query both read it.
     */
    String pageId;
    /**
     * Optional receiver of the loaded pages; when null the pages are still queried and sorted but
     * not delivered.
     */
    LinkCallback callback2;

    @Override
    protected String loadInBackground(Context... c) {
        try {
            Context context = c[0];
            syncDynamicLinks(context);

            // Reached only after syncDynamicLinks has written and cleaned its rows, so the
            // superclass runs against the updated provider data.
            return super.loadInBackground(c);
        } catch (DynamicLinkPageStructureOperation.IOException e) {
            return null;
        }
    }

    /**
     * Removes structure rows of the page structure provider selected by a decoded clause; the
     * arguments are passed as linkId then pageId, so the clause must hold exactly two placeholders
     * in that order.
     */
    private void deletePageStructure(Context context, String linkId, String pageId) {
        context.getContentResolver().delete(
            DynamicLinksPageStructureProvider.CONTENT_URI,
            StringDecoder.decode(-106, ""),
            new String[]{linkId, pageId}
        );
    }

    /**
     * Parses the payload and saves each page entry, logging and swallowing any exception from
     * parsing or saving, then always goes on to query, sort and deliver the pages unless the early
     * return fires. Structural mismatches (wrong types in the JSON) surface here as
     * ClassCastException and end the parse at the point reached, keeping rows already written.
     */
    public void syncDynamicLinks(Context context) {
        AppLog.log(StringDecoder.decode(265, "") + linkId);
        // This return also skips the query and the callback, so a caller waiting on callback2 gets
        // nothing for an empty payload.
        if (jsonPayload == null || jsonPayload.equals(StringDecoder.decode(5, ""))) {
            return;
        }

        try {
            Map<String, Object> root = JsonUtils.parseJsonToMap(jsonPayload);

            // A header value that is not a map throws ClassCastException here, handled by the
            // catch below.
            Map<String, Object> header = (Map<String, Object>) root.get(StringDecoder.decode(627, ""));
            if (header != null && header.containsKey(StringDecoder.decode(867, ""))) {
                Object typeValue = header.get(StringDecoder.decode(-1, ""));
                // String.valueOf turns a missing value into the text "null", so a null type
                // compares as that text instead of throwing.
                if (String.valueOf(typeValue).equalsIgnoreCase(StringDecoder.decode(123, ""))) {

                    Object dataObject = root.get(StringDecoder.decode(3339, ""));

                    // When the data object is missing, not a map or lacks the key, no page entry
                    // is read, so pageId still holds the constructor value and the else branch
                    // deletes both the link rows and the structure rows for that link and page.
                    if (dataObject instanceof Map
                            && ((Map<String, Object>) dataObject).containsKey(StringDecoder.decode(1147, ""))) {
                        // Cast to a list; a non-list value throws and is caught below. A null list
                        // skips the loop without deleting anything.
                        List<Object> pages = (List<Object>) ((Map<String, Object>) dataObject).get(StringDecoder.decode(33, ""));

                        if (pages != null) {
                            for (Object pageEntry : pages) {
                                // Entries that are not maps or lack either required key are
                                // skipped silently, with no delete for them.
                                if (pageEntry instanceof Map
                                        && ((Map<String, Object>) pageEntry).containsKey(StringDecoder.decode(741, ""))
                                        && ((Map<String, Object>) pageEntry).containsKey(StringDecoder.decode(387, ""))) {
                                    Object pageIdValue = ((Map<String, Object>) pageEntry).get(StringDecoder.decode(38, ""));
                                    if (pageIdValue != null) {
                                        // The page id is stored as whatever text String.valueOf
                                        // gives for the parsed value, and that text is used as the
                                        // pageId column in every row written below.
                                        String dynamicLinkPageId = String.valueOf(pageIdValue);

                                        // Store the structure of one page at a time
                                        pageId = dynamicLinkPageId;
                                        // Runs synchronously on the calling thread, so each page's
                                        // rows and stale-row cleanup finish before the next entry
                                        // is read.
                                        savePageStructure(context, (Map<String, Object>) pageEntry, linkId, dynamicLinkPageId);
                                        AppLog.log(StringDecoder.decode(185, "") + linkId);
                                    }
                                }
                            }
                        }
                    } else {
                        // Link rows are deleted before structure rows, both for the same link id
                        // and page id pair.
                        deleteDynamicLink(context, linkId, pageId);
                        deletePageStructure(context, linkId, pageId);
                        AppLog.log(StringDecoder.decode(145, ""));
                    }
                } else {
                    AppLog.log(StringDecoder.decode(3363, ""));
                }
            } else {
                AppLog.log(StringDecoder.decode(3363, ""));
            }
        } catch (Exception e) {
            // Only a log line is written; execution continues to the query below, so partial
            // results of an interrupted parse are still read back and delivered.
            AppLog.log(StringDecoder.decode(-34, ""));
        }

        // Queries with the last value of pageId, so with several page entries only the last page's
        // data is requested.
        List<DynamicLinkPage> pagesList = DynamicLinkController.getInstance().queryPages(linkId, pageId);

        // Sorts ascending by index, e.g. pages with indexes 3, 1, 2 come out as 1, 2, 3. If
        // getIndex throws, the comparator returns 0 and treats the pair as equal.
        pagesList.sort((a, b) -> {
            try {
                return a.getIndex() - b.getIndex();
            } catch (DynamicLinkPageStructureOperation.IOException e) {
                return 0;
            }
        });

        if (callback2 != null) {
            // The Handler is bound to the main looper, so the callback runs on the main thread,
            // not on the background thread that did the sync.
            Handler handler = new Handler(Looper.getMainLooper());

            // A delay of 0 queues the call as the next main-thread message instead of running it
            // inline; pagesList is captured as already sorted.
            handler.postDelayed(() -> {
                try {
                    // The third argument passes true; an IOException thrown by the callback is
                    // discarded.
                    callback2.onPagesLoaded(linkId, pagesList, true);
                } catch (DynamicLinkPageStructureOperation.IOException e) {
                }
            }, 0);
        }
    }

    /*
        Stores each marker of the page structure and calls saveDynamicLinkPages() for markers that carry link pages
     */
    private void savePageStructure(Context context, Map<String, Object> pageMap, String linkId, String pageId) {
        // Collects the ids of markers actually received, used afterwards to keep them while
        // deleting stale structure rows.
        List<String> markerIds = new ArrayList<>();
        // Expects an ArrayList of HashMaps; any other list or element type throws
        // ClassCastException, which reaches the catch in syncDynamicLinks.
        ArrayList<HashMap<String, Object>> markerEntries = (ArrayList<HashMap<String, Object>>) pageMap.get(StringDecoder.decodeString("", 4));

        // A missing or empty marker list clears every structure row of this link and page and
        // leaves the link pages table untouched.
        if (markerEntries == null || markerEntries.isEmpty()) {
            deletePageStructure(context, linkId, pageId);
            return;
        }

        // Starts at -1 and is incremented first, so the first entry gets position 0. Skipped
        // entries still advance it: entries [A, {}, B] store A at 0 and B at 2.
        int position = -1;
        for (HashMap<String, Object> markerEntry : markerEntries) {
            position++;
            String markerId = null;
            HashMap<String, Object> markerContent = null;

            // Each marker entry is read as a map keyed by marker id; the loop stops at the first
            // map value. If no value is a map, markerId keeps the last key seen and markerContent
            // stays null, and an empty entry leaves markerId null so the entry is skipped.
            for (Map.Entry<String, Object> entry : markerEntry.entrySet()) {
                markerId = entry.getKey();
                if (entry.getValue() instanceof Map) {
                    markerContent = (HashMap<String, Object>) entry.getValue();
                    break;
                }
            }

            if (markerId != null) {
                ContentValues cv = new ContentValues();
                cv.put(StringDecoder.decodeString("", -16), pageId);
                cv.put(StringDecoder.decodeString("", 5), linkId);

                // The missing flag comes from CardRegistry for this link and marker and is stored
                // whether or not content was received.
                boolean isMissing = CardRegistry.isKeyMissing(linkId, markerId);
                cv.put(StringDecoder.decodeString("", 3), isMissing);

                // Markers without map content get a true flag under one decoded column; markers
                // with content get false under another and their optional fields below.
                if (markerContent == null) {
                    cv.put(StringDecoder.decodeString("", -81), true);
                } else {
                    cv.put(StringDecoder.decodeString("", -4), false);

                    // The value is stored only when its key is present, non-null and not equal,
                    // ignoring case, to a decoded constant; otherwise the column is left out of
                    // the insert.
                    if (markerContent.containsKey(StringDecoder.decodeString("", 819))) {
                        if (markerContent.get(StringDecoder.decodeString("", 3)) != null) {
                            if (!String.valueOf((markerContent.get(StringDecoder.decodeString("", 3)))).equalsIgnoreCase((StringDecoder.decodeString("", 1645)))) {
                                cv.put(StringDecoder.decodeString("", -68), String.valueOf(markerContent.get(StringDecoder.decodeString("", 90))));
                            }
                        }
                    }

                    if (markerContent.containsKey(StringDecoder.decodeString("", 178))) {
                        if (markerContent.get(StringDecoder.decodeString("", 105)) != null) {
                            // String.valueOf makes numbers and booleans storable as text before
                            // the case-insensitive comparison.
                            String storedValue = String.valueOf(markerContent.get(StringDecoder.decodeString("", 66)));
                            if (!storedValue.equalsIgnoreCase(StringDecoder.decodeString("", 775))) {
                                cv.put(StringDecoder.decodeString("", 86), storedValue);
                            }
                        }
                    }
                }

                // Marker id and position are written for content and content-less markers alike.
                cv.put(StringDecoder.decodeString("", -29), markerId);
                markerIds.add(markerId);
                cv.put(StringDecoder.decodeString("", -62), position);

                // One insert per marker id, in the order received.
                context.getContentResolver().insert(DynamicLinksPageStructureProvider.CONTENT_URI, cv);

                // Only markers whose content holds the pages key descend into
                // saveDynamicLinkPages, with the marker id passed as the parent.
                if (markerContent != null && markerContent.containsKey(StringDecoder.decodeString("", 28))) {
                    saveDynamicLinkPages(context, markerContent, linkId, pageId, markerId);
                }
            }
        }

        // Delete stored markers of this page that are not in the received data
        Cursor cursor = context.getContentResolver().query(
            DynamicLinksPageStructureProvider.CONTENT_URI,
            new String[]{StringDecoder.decodeString("", 78), StringDecoder.decodeString("", 3)},
            null,
            null, null
        );

        // The query has no selection, so the count covers every structure row and serves only to
        // skip the delete when the table is empty.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                String[] cpIds_in_dcl = markerIds.toArray(new String[0]);
                // If no marker id was collected, the delete is skipped and previously stored
                // markers stay.
                if (cpIds_in_dcl.length > 0) {
                    StringBuilder deleteSelection = new StringBuilder();
                    deleteSelection.append(StringDecoder.decodeString("", 94));
                    deleteSelection.append("?");
                    deleteSelection.append(StringDecoder.decodeString("", 3135));
                    deleteSelection.append(StringDecoder.decodeString("", 71));
                    deleteSelection.append(StringDecoder.decodeString("", 165));
                    deleteSelection.append("?");
                    deleteSelection.append(StringDecoder.decodeString("", 1419));
                    deleteSelection.append(StringDecoder.decodeString("", 615));
                    deleteSelection.append(StringDecoder.decodeString("", 105));
                    // Must produce one placeholder per collected id; with three markers the
                    // arguments are linkId, pageId and the three ids, five in all, in the same
                    // order as the placeholders.
                    deleteSelection.append(PlaceholderUtils.buildPlaceholders(cpIds_in_dcl.length));

                    String selection = deleteSelection.toString();
                    // The order linkId, pageId, then marker ids has to match the order of the
                    // question marks in the built selection.
                    List<String> selectionArgs = new ArrayList<>(Arrays.asList(linkId, pageId));
                    selectionArgs.addAll(markerIds);

                    context.getContentResolver().delete(
                        DynamicLinksPageStructureProvider.CONTENT_URI,
                        selection,
                        selectionArgs.toArray(new String[0])
                    );
                }
            }
        }

        // The cursor is closed after the delete, whether or not the delete ran.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Deletes link page rows chosen by a decoded clause with linkId and pageId as its two
     * arguments; no marker id is passed.
     */
    private void deleteDynamicLink(Context context, String linkId, String pageId) {
        context.getContentResolver().delete(
                DynamicLinksProvider.CONTENT_URI,
                StringDecoder.decodeString("", 585),
                new String[]{linkId, pageId}
        );
    }

    /**
     * Stores the link pages of one marker as rows of the link pages table, keyed by link id, page
     * id and marker id, then deletes that marker's stored pages that were not received; exceptions
     * from casts propagate to syncDynamicLinks.
     */
    private void saveDynamicLinkPages(Context context, Map<String, Object> markerContent, String linkId, String pageId, String markerId) {
        List<String> pageList = new ArrayList<>();
        ArrayList<HashMap<String, Object>> pageEntries = (ArrayList<HashMap<String, Object>>) markerContent.get(StringDecoder.decode(759, ""));

        // The delete receives only linkId and pageId, so it is not limited to the current marker.
        if (pageEntries == null || pageEntries.isEmpty()) {
            // Nothing received: delete the stored pages
            deleteDynamicLink(context, linkId, pageId);
            return;
        }

        // Same positioning as the marker loop: the position is the entry's index in the received
        // list, counting skipped entries.
        int position = -1;
        for (HashMap<String, Object> pageEntry : pageEntries) {
            position++;
            String dynamicLinkPageId = null;
            HashMap<String, Object> pageContent = null;

            // A page entry is read as a map keyed by its page id; the first map value becomes its
            // content, and an entry without keys is skipped.
            for (Map.Entry<String, Object> entry : pageEntry.entrySet()) {
                dynamicLinkPageId = entry.getKey();
                if (entry.getValue() instanceof Map) {
                    pageContent = (HashMap<String, Object>) entry.getValue();
                    break;
                }
            }

            if (dynamicLinkPageId != null) {
                ContentValues cv = new ContentValues();
                cv.put(StringDecoder.decode(32, ""), pageId);
                cv.put(StringDecoder.decode(-60, ""), linkId);
                cv.put(StringDecoder.decode(3, ""), markerId);
                cv.put(StringDecoder.decode(119, ""), dynamicLinkPageId);
                // Ids are collected for the stale-row delete at the end of the method.
                pageList.add(dynamicLinkPageId);

                // A page id with no map content is still inserted, carrying only ids, this flag
                // and its position.
                boolean hasContent = (pageContent != null);
                cv.put(StringDecoder.decode(3, ""), hasContent);
                cv.put(StringDecoder.decode(4, ""), position);

                if (pageContent != null) {
                    // Optional scalar fields are copied as text via String.valueOf only when
                    // non-null, so absent keys leave their columns out of the insert.
                    if (pageContent.get(StringDecoder.decode(2025, "")) != null)
                        cv.put(StringDecoder.decode(6, ""), String.valueOf((pageContent.get(StringDecoder.decode(1849, "")))));

                    if (pageContent.get(StringDecoder.decode(4, "")) != null)
                        cv.put(StringDecoder.decode(55, ""), String.valueOf((pageContent.get(StringDecoder.decode(40, "")))));

                    if (pageContent.get(StringDecoder.decode(1517, "")) != null)
                        cv.put(StringDecoder.decode(-2, ""), String.valueOf((pageContent.get(StringDecoder.decode(-5, "")))));

                    // Items are scanned in order and each map item takes the first branch whose
                    // key is present with a non-null value; a later item matching the same branch
                    // overwrites the earlier value, since ContentValues.put replaces by column.
                    if (pageContent.containsKey(StringDecoder.decode(18, ""))) {
                        if (pageContent.get(StringDecoder.decode(5, "")) != null) {
                            List<Object> items = (List<Object>) pageContent.get(StringDecoder.decode(6, ""));
                            if (items != null) {
                                for (Object itemObject : items) {
                                    // Non-map items are ignored.
                                    if (!(itemObject instanceof Map)) {
                                        continue;
                                    }
                                    HashMap<String, Object> item = (HashMap<String, Object>) itemObject;
                                    if (item.containsKey(StringDecoder.decode(21, "")) && item.get(StringDecoder.decode(1767, "")) != null) {
                                        // The value is cast to String, so a number here throws
                                        // ClassCastException; empty strings are not stored.
                                        String itemValue = (String) item.get(StringDecoder.decode(4, ""));
                                        if (itemValue != null && !itemValue.isEmpty())
                                            cv.put(StringDecoder.decode(185, ""), itemValue);
                                    } else if (item.containsKey(StringDecoder.decode(4, "")) && item.get(StringDecoder.decode(3, "")) != null) {
                                        String itemValue = (String) item.get(StringDecoder.decode(5, ""));
                                        if (itemValue != null && !itemValue.isEmpty())
                                            cv.put(StringDecoder.decode(6, ""), itemValue);
                                    } else if (item.containsKey(StringDecoder.decode(39, "")) && item.get(StringDecoder.decode(108, "")) != null) {
                                        String itemValue = (String) item.get(StringDecoder.decode(28, ""));
                                        if (itemValue != null && !itemValue.isEmpty())
                                            cv.put(StringDecoder.decode(46, ""), itemValue);
                                    } else if (item.containsKey(StringDecoder.decode(182, "")) && item.get(StringDecoder.decode(4, "")) != null) {
                                        String itemValue = (String) item.get(StringDecoder.decode(2703, ""));
                                        if (itemValue != null && !itemValue.isEmpty())
                                            cv.put(StringDecoder.decode(57, ""), itemValue);
                                    }
                                }
                            }
                        }
                    }

                    if (pageContent.get(StringDecoder.decode(-38, "")) != null)
                        cv.put(StringDecoder.decode(5, ""), String.valueOf((pageContent.get(StringDecoder.decode(103, "")))));

                    if (pageContent.get(StringDecoder.decode(105, "")) != null)
                        cv.put(StringDecoder.decode(139, ""), String.valueOf((pageContent.get(StringDecoder.decode(86, "")))));

                    if (pageContent.get(StringDecoder.decode(6, "")) != null)
                        cv.put(StringDecoder.decode(5, ""), String.valueOf(pageContent.get(StringDecoder.decode(167, ""))));

                    if (pageContent.containsKey(StringDecoder.decode(6, "")) && pageContent.get(StringDecoder.decode(16, "")) != null)
                        cv.put(StringDecoder.decode(4, ""), String.valueOf(pageContent.get(StringDecoder.decode(117, ""))));

                    if (pageContent.get(StringDecoder.decode(73, "")) != null)
                        cv.put(StringDecoder.decode(6, ""), String.valueOf(pageContent.get(StringDecoder.decode(31, ""))));

                    if (pageContent.get(StringDecoder.decode(6, "")) != null)
                        cv.put(StringDecoder.decode(-68, ""), String.valueOf(pageContent.get(StringDecoder.decode(527, ""))));

                    // Unlike the neighbouring fields, this column gets a decoded default when the
                    // value is absent, so every page with content sets it.
                    if (pageContent.containsKey(StringDecoder.decode(76, "")) && pageContent.get(StringDecoder.decode(103, "")) != null)
                        cv.put(StringDecoder.decode(5, ""), String.valueOf(pageContent.get(StringDecoder.decode(-40, ""))));
                    else
                        cv.put(StringDecoder.decode(5, ""), StringDecoder.decode(1749, ""));

                    if (pageContent.containsKey(StringDecoder.decode(6, "")) && pageContent.get(StringDecoder.decode(51, "")) != null)
                        cv.put(StringDecoder.decode(66, ""), String.valueOf(pageContent.get(StringDecoder.decode(-43, ""))));

                    if (pageContent.containsKey(StringDecoder.decode(4, "")) && pageContent.get(StringDecoder.decode(45, "")) != null)
                        cv.put(StringDecoder.decode(3363, ""), String.valueOf(pageContent.get(StringDecoder.decode(945, ""))));

                    if (pageContent.containsKey(StringDecoder.decode(5, "")) && pageContent.get(StringDecoder.decode(3021, "")) != null)
                        cv.put(StringDecoder.decode(3, ""), String.valueOf(pageContent.get(StringDecoder.decode(-6, ""))));

                    // The first nested group holds a scalar, a child map and an extras map; each
                    // is optional and checked for presence and null before use.
                    if (pageContent.containsKey(StringDecoder.decode(1599, "")) && pageContent.get(StringDecoder.decode(5, "")) != null) {
                        Map<String, Object> firstGroup = (Map<String, Object>) pageContent.get(StringDecoder.decode(9, ""));
                        if (firstGroup != null) {
                            if (firstGroup.containsKey(StringDecoder.decode(53, "")) && firstGroup.get(StringDecoder.decode(6, "")) != null)
                                cv.put(StringDecoder.decode(44, ""), String.valueOf(firstGroup.get(StringDecoder.decode(35, ""))));

                            Map<String, Object> firstGroupChild = null;
                            if (firstGroup != null && firstGroup.containsKey(StringDecoder.decode(216, ""))) {
                                firstGroupChild = (Map<String, Object>) firstGroup.get(StringDecoder.decode(119, ""));
                            }

                            if (firstGroupChild != null && firstGroupChild.containsKey(StringDecoder.decode(6, "")) && firstGroupChild.get(StringDecoder.decode(51, "")) != null)
                                cv.put(StringDecoder.decode(4, ""), String.valueOf(firstGroupChild.get(StringDecoder.decode(-62, ""))));

                            if (firstGroupChild != null && firstGroupChild.containsKey(StringDecoder.decode(105, "")) && firstGroupChild.get(StringDecoder.decode(164, "")) != null)
                                cv.put(StringDecoder.decode(110, ""), String.valueOf(firstGroupChild.get(StringDecoder.decode(-27, ""))));

                            // The child's nested map is serialized back to JSON with Gson and
                            // stored as bytes in the platform default charset.
                            if (firstGroupChild != null && firstGroupChild.containsKey(StringDecoder.decode(1075, "")) && firstGroupChild.get(StringDecoder.decode(20, "")) != null) {
                                Map<String, Object> firstGroupJson = (Map<String, Object>) firstGroupChild.get(StringDecoder.decode(-30, ""));
                                cv.put(StringDecoder.decode(60, ""), new Gson().toJson(firstGroupJson).getBytes());
                            }

                            Map<String, Object> firstGroupExtras = null;
                            if (firstGroup != null && firstGroup.containsKey(StringDecoder.decode(3, ""))) {
                                firstGroupExtras = (Map<String, Object>) firstGroup.get(StringDecoder.decode(3, ""));
                            }

                            // Each extras field is copied as text only when its key is present
                            // with a non-null value.
                            if (firstGroupExtras != null) {
                                if (firstGroupExtras.containsKey(StringDecoder.decode(3, "")) && firstGroupExtras.get(StringDecoder.decode(-1, "")) != null)
                                    cv.put(StringDecoder.decode(68, ""), String.valueOf(firstGroupExtras.get(StringDecoder.decode(87, ""))));

                                if (firstGroupExtras.containsKey(StringDecoder.decode(163, "")) && firstGroupExtras.get(StringDecoder.decode(-43, "")) != null)
                                    cv.put(StringDecoder.decode(741, ""), String.valueOf(firstGroupExtras.get(StringDecoder.decode(4, ""))));

                                if (firstGroupExtras.containsKey(StringDecoder.decode(13, "")) && firstGroupExtras.get(StringDecoder.decode(-87, "")) != null)
                                    cv.put(StringDecoder.decode(11, ""), String.valueOf(firstGroupExtras.get(StringDecoder.decode(124, ""))));

                                if (firstGroupExtras.containsKey(StringDecoder.decode(65, "")) && firstGroupExtras.get(StringDecoder.decode(203, "")) != null)
                                    cv.put(StringDecoder.decode(2475, ""), String.valueOf(firstGroupExtras.get(StringDecoder.decode(105, ""))));
                            }
                        }
                    }

                    // The second nested group is read the same way as the first, into its own set
                    // of columns.
                    if (pageContent.containsKey(StringDecoder.decode(105, "")) && pageContent.get(StringDecoder.decode(47, "")) != null) {
                        Map<String, Object> secondGroup = (Map<String, Object>) pageContent.get(StringDecoder.decode(147, ""));
                        if (secondGroup != null && secondGroup.containsKey(StringDecoder.decode(8, "")) && secondGroup.get(StringDecoder.decode(6, "")) != null)
                            cv.put(StringDecoder.decode(1845, ""), String.valueOf(secondGroup.get(StringDecoder.decode(3, ""))));

                        Map<String, Object> secondGroupChild = null;
                        if (secondGroup != null && secondGroup.containsKey(StringDecoder.decode(-11, ""))) {
                            secondGroupChild = (Map<String, Object>) secondGroup.get(StringDecoder.decode(89, ""));
                        }

                        if (secondGroupChild != null && secondGroupChild.containsKey(StringDecoder.decode(6, "")) && secondGroupChild.get(StringDecoder.decode(3, "")) != null)
                            cv.put(StringDecoder.decode(5, ""), String.valueOf(secondGroupChild.get(StringDecoder.decode(425, ""))));

                        if (secondGroupChild != null && secondGroupChild.containsKey(StringDecoder.decode(385, "")) && secondGroupChild.get(StringDecoder.decode(627, "")) != null)
                            cv.put(StringDecoder.decode(14, ""), String.valueOf(secondGroupChild.get(StringDecoder.decode(151, ""))));

                        // Stored as Gson JSON bytes, like the first group's nested map.
                        if (secondGroupChild != null && secondGroupChild.containsKey(StringDecoder.decode(93, "")) && secondGroupChild.get(StringDecoder.decode(39, "")) != null) {
                            Map<String, Object> secondGroupJson = (Map<String, Object>) secondGroupChild.get(StringDecoder.decode(5, ""));
                            cv.put(StringDecoder.decode(315, ""), new Gson().toJson(secondGroupJson).getBytes());
                        }

                        Map<String, Object> secondGroupExtras = null;
                        if (secondGroup != null && secondGroup.containsKey(StringDecoder.decode(175, ""))) {
                            secondGroupExtras = (Map<String, Object>) secondGroup.get(StringDecoder.decode(69, ""));
                        }

                        if (secondGroupExtras != null) {
                            if (secondGroupExtras.containsKey(StringDecoder.decode(5, "")) && secondGroupExtras.get(StringDecoder.decode(-1, "")) != null)
                                cv.put(StringDecoder.decode(759, ""), String.valueOf(secondGroupExtras.get(StringDecoder.decode(40, ""))));

                            if (secondGroupExtras.containsKey(StringDecoder.decode(4, "")) && secondGroupExtras.get(StringDecoder.decode(5, "")) != null)
                                cv.put(StringDecoder.decode(413, ""), String.valueOf(secondGroupExtras.get(StringDecoder.decode(95, ""))));

                            if (secondGroupExtras.containsKey(StringDecoder.decode(44, "")) && secondGroupExtras.get(StringDecoder.decode(15, "")) != null)
                                cv.put(StringDecoder.decode(221, ""), String.valueOf(secondGroupExtras.get(StringDecoder.decode(-18, ""))));

                            if (secondGroupExtras.containsKey(StringDecoder.decode(1953, "")) && secondGroupExtras.get(StringDecoder.decode(36, "")) != null)
                                cv.put(StringDecoder.decode(163, ""), String.valueOf(secondGroupExtras.get(StringDecoder.decode(114, ""))));
                        }
                    }

                    // A value that is not a map throws ClassCastException; a present map is stored
                    // as Gson JSON bytes.
                    Map<String, Object> attachedMap = (Map<String, Object>) pageContent.get(StringDecoder.decode(158, ""));
                    if (attachedMap != null)
                        cv.put(StringDecoder.decode(38, ""), new Gson().toJson(attachedMap).getBytes());
                }
                // One insert per page id, in received order.
                context.getContentResolver().insert(DynamicLinksProvider.CONTENT_URI, cv);
            }
        }

        // Delete stored pages of this marker that are not in the received data
        Cursor cursor = context.getContentResolver().query(
            DynamicLinksProvider.CONTENT_URI,
            new String[]{StringDecoder.decode(6, ""), StringDecoder.decode(62, "")},
            null,
            null, null
        );

        // As in savePageStructure, the unfiltered query only checks that the table has rows. With
        // pages p1 and p2 the arguments are linkId, pageId, markerId, p1, p2, so the built
        // selection needs three leading placeholders and two in the list.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                String[] cpIds_in_dcl = pageList.toArray(new String[0]);

                if (cpIds_in_dcl.length > 0) {
                    StringBuilder deleteSelection = new StringBuilder();
                    deleteSelection.append(StringDecoder.decode(11, ""));
                    deleteSelection.append("?");
                    deleteSelection.append(StringDecoder.decode(5, ""));
                    deleteSelection.append(StringDecoder.decode(227, ""));
                    deleteSelection.append(StringDecoder.decode(-65, ""));
                    deleteSelection.append("?");
                    deleteSelection.append(StringDecoder.decode(2337, ""));
                    deleteSelection.append(StringDecoder.decode(969, ""));
                    deleteSelection.append(StringDecoder.decode(6, ""));
                    deleteSelection.append("?");
                    deleteSelection.append(StringDecoder.decode(629, ""));
                    deleteSelection.append(StringDecoder.decode(1953, ""));
                    deleteSelection.append(StringDecoder.decode(3, ""));

                    deleteSelection.append(PlaceholderUtils.buildPlaceholders(cpIds_in_dcl.length));

                    String selection = deleteSelection.toString();
                    List<String> selectionArgs = new ArrayList<>(Arrays.asList(linkId, pageId, markerId));
                    selectionArgs.addAll(pageList);

                    context.getContentResolver().delete(
                        DynamicLinksProvider.CONTENT_URI,
                        selection,
                        selectionArgs.toArray(new String[0])
                    );
                }
            }
        }

        // Closed after the delete, whether or not it ran.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Stores the arguments without checks; pageId may be replaced during the sync, and a null
     * payload makes the sync end before the callback.
     */
    public DynamicLinkSyncTask(String jsonPayload, String linkId, String pageId, LinkCallback callback2) {
        this.jsonPayload = jsonPayload;
        this.linkId = linkId;
        this.pageId = pageId;
        this.callback2 = callback2;
    }
}
