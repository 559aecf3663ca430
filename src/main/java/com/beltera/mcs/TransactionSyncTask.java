/*
 * Turns a response map held in the inherited results field into rows for several content
 * providers. syncTransactions reads a status code from that map and, only for codes 0 and 4, walks
 * the item list. For each non-empty item it builds one transaction row, plus attribute, attachment
 * and enrichment rows, and also a raw JSON detail row when a stored preference is non-empty. Each
 * kind of row goes into its own list and gets one bulkInsert after the loop, with transactions
 * inserted last. loadInBackground runs this sync before handing over to the superclass. The
 * constructor sets the results, callback and key fields that the sync reads, and the sync
 * overwrites key.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.database.AttachmentsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.database.TransactionDetailDataProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.database.operation.TransactionDetailsOperation;
import com.beltera.mcs.model.MCSUserModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited results, key and callback fields. The constructor fills them, and
 * syncTransactions reads results and may replace key with the parsed status code.
 */
public class TransactionSyncTask extends DatabaseTask {

    /**
     * The sync runs before the superclass call, so the superclass's work starts only after the
     * provider inserts have been issued. If a ParseException escapes, the method returns null and
     * the superclass call is skipped.
     */
    @Override
    protected String loadInBackground(Context... context) {
        String returnValue = null;
        try {
            // Only the first context is used, so callers must pass at least one. An empty array
            // throws ArrayIndexOutOfBoundsException here.
            syncTransactions(context[0]);
            returnValue = super.loadInBackground(context);
        } catch (TransactionDetailsOperation.ParseException e) {
            return null;
        }
        return returnValue;
    }


    /**
     * Does nothing when results is null. Otherwise it maps each item into ContentValues and writes
     * them through the ContentResolver. Any runtime exception thrown while building rows (a failed
     * cast, parseInt or requireNonNull) aborts the method before any bulkInsert runs, so nothing
     * from this batch is written.
     */
    public void syncTransactions(Context context) {
        if (this.results != null) {
            int statusCode;
            // The status sits in a nested map. A non-Map nested value throws ClassCastException,
            // and non-numeric text makes Integer.parseInt throw NumberFormatException.
            if (this.results.containsKey(TextDecoder.decode(5, ""))) {
                statusCode = Integer.parseInt(((Map) this.results.get(TextDecoder.decode(2501, ""))).get(TextDecoder.decode(1045, "")).toString());
                // key becomes the decimal text of the status, so a status of 4 turns key into "4".
                // When the status entry is absent, key keeps the value passed to the constructor.
                this.key = "" + statusCode;
            } else {
                // -1 is outside the accepted codes below, so a missing status skips all inserts.
                statusCode = -1;
            }
            // Only codes 0 and 4 lead to writing. Any other value, including the -1 default,
            // leaves every provider untouched.
            if (statusCode == 0 || statusCode == 4) {
                // A missing item list ends the sync with nothing written. A value that is not a
                // List throws ClassCastException.
                List<Object> items = (List) this.results.get(TextDecoder.decode(-19, ""));
                if (items != null) {
                    // These five lists collect rows across all items, so each provider receives a
                    // single bulkInsert instead of one insert per item.
                    List<ContentValues> transactionValuesList = new ArrayList<ContentValues>();
                    List<ContentValues> attachmentValuesList = new ArrayList<ContentValues>();
                    List<ContentValues> attributeValuesList = new ArrayList<ContentValues>();
                    List<ContentValues> enrichmentValuesList = new ArrayList<ContentValues>();
                    List<ContentValues> transactionDetailValuesList = new ArrayList<ContentValues>();

                    // Fetched once and stamped onto every transaction, attribute, attachment,
                    // enrichment and detail row built in this pass.
                    String subscriberId = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
                    // Already-stored ids are read once before the loop. Inserts happen only after
                    // the loop, so ids from this same response never show up in this list.
                    List<String> transactionIds = TransactionSyncTask.queryTransactionIds(context);
                    // Mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences customSharedPreferences = context.getSharedPreferences(
                            TextDecoder.decode(133, ""), 0);
                    boolean supportsTransactionDetails;

                    // A missing preference falls back to "", which TextUtils.isEmpty treats as
                    // empty, so detail rows are built only when a non-empty string has been
                    // stored.
                    supportsTransactionDetails = !TextUtils.isEmpty(customSharedPreferences.getString(TextDecoder.decode(-20, ""), ""));
                    // Null items are skipped. A non-null item that is not a Map throws
                    // ClassCastException at the cast below.
                    for (Object item : items) {
                        Map<String, Object> itemAsMap = null;
                        if (item != null) {
                            itemAsMap = (Map<String, Object>) item;
                        }
                        if (!(itemAsMap == null)) {
                            Set set = itemAsMap.entrySet();
                            Iterator iterator = set.iterator();
                            // An item whose map has no entries produces no rows of any kind. The
                            // iterator is used only for this emptiness test.
                            if (iterator.hasNext()) {
                                ContentValues values = new ContentValues();
                                String transactionId = null;
                                // transactionId stays null when the tested entry is null.
                                // Attribute rows and enrichment rows later require it to be
                                // non-null, while the transaction row is still built without it.
                                if (itemAsMap.get(TextDecoder.decode(-126, "")) != null) {
                                    transactionId = itemAsMap.get(TextDecoder.decode(4, "")).toString();
                                }
                                if (supportsTransactionDetails) {
                                    try {
                                        // Gson serializes the original item object, and JSONObject
                                        // re-parses that text. The detail row therefore stores
                                        // JSON text for the whole item, including nested lists and
                                        // maps.
                                        JSONObject jsonData = new JSONObject(new Gson().toJson(item));
                                        ContentValues cont = buildEntryValues(transactionId, subscriberId, jsonData.toString());
                                        transactionDetailValuesList.add(cont);
                                    } catch (JSONException e) {
                                        AppLogger appLogger = new AppLogger();
                                        appLogger.logError(TextDecoder.decode(3233, ""), TextDecoder.decode(129, "") + e.getMessage());
                                    }
                                }
                                // Every block below follows one pattern: when the tested entry is
                                // non-null, the read value's toString() goes into a column, and
                                // when it is null the column is left out of this row.
                                // ContentValues.put replaces an earlier value under the same
                                // column name, so the order of these blocks decides which value is
                                // kept.
                                values.put(TextDecoder.decode(1333, ""), subscriberId);
                                if (itemAsMap.get(TextDecoder.decode(125, "")) != null) {
                                    values.put(TextDecoder.decode(385, ""), itemAsMap.get(TextDecoder.decode(10, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(-74, "")) != null) {
                                    values.put(TextDecoder.decode(1421, ""), itemAsMap.get(TextDecoder.decode(111, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(17, "")) != null) {
                                    values.put(TextDecoder.decode(30, ""), itemAsMap.get(TextDecoder.decode(141, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(3249, "")) != null) {
                                    values.put(TextDecoder.decode(6, ""), itemAsMap.get(TextDecoder.decode(-8, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(54, "")) != null) {
                                    // The comparison ignores case. On a match, every occurrence of
                                    // one substring is replaced before storage; otherwise the read
                                    // value is stored unchanged. Both branches write the same
                                    // column.
                                    if (itemAsMap.get(TextDecoder.decode(50, "")).toString().equalsIgnoreCase(TextDecoder.decode(131, ""))) {
                                        String eventType = itemAsMap.get(TextDecoder.decode(3, "")).toString();
                                        eventType = eventType.replace(TextDecoder.decode(3, ""), TextDecoder.decode(-2, ""));
                                        values.put(TextDecoder.decode(1705, ""), eventType);
                                    } else {
                                        values.put(TextDecoder.decode(1705, ""), itemAsMap.get(TextDecoder.decode(4, "")).toString());
                                    }
                                }
                                if (itemAsMap.get(TextDecoder.decode(45, "")) != null) {
                                    values.put(TextDecoder.decode(4, ""), itemAsMap.get(TextDecoder.decode(4, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(-51, "")) != null) {
                                    values.put(TextDecoder.decode(155, ""), itemAsMap.get(TextDecoder.decode(3, "")).toString());
                                }
                                // An empty transactionId is treated like a missing one and leaves
                                // this column unset. A null id is also skipped, because
                                // TextUtils.isEmpty returns true for null.
                                if (!TextUtils.isEmpty(transactionId)) {
                                    values.put(TextDecoder.decode(27, ""), transactionId);
                                }
                                // This form first requires the key to be present and then requires
                                // its value to be non-null. An entry present with a null value is
                                // skipped, just like an absent one.
                                if (itemAsMap.containsKey(TextDecoder.decode(3, ""))
                                        && itemAsMap.get(TextDecoder.decode(31, "")) != null) {
                                    values.put(TextDecoder.decode(945, ""), itemAsMap.get(TextDecoder.decode(4, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(1125, "")) != null) {
                                    String orderServiceDetails = itemAsMap.get(TextDecoder.decode(93, "")).toString();
                                    // An empty string is stored as-is without encoding. A
                                    // non-empty one is form-encoded, so, for example, a space
                                    // becomes '+' and reserved characters become percent escapes.
                                    if (orderServiceDetails.length() > 0) {
                                        try {
                                            orderServiceDetails = URLEncoder.encode(orderServiceDetails, TextDecoder.decode(3, ""));
                                        } catch (Exception e) {
                                            // the unencoded value is stored instead
                                        }
                                    }
                                    values.put(TextDecoder.decode(75, ""), orderServiceDetails);
                                }
                                if (itemAsMap.get(TextDecoder.decode(6, "")) != null) {
                                    values.put(TextDecoder.decode(6, ""), itemAsMap.get(TextDecoder.decode(403, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(3, "")) != null) {
                                    values.put(TextDecoder.decode(615, ""), itemAsMap.get(TextDecoder.decode(12, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(341, "")) != null) {
                                    values.put(TextDecoder.decode(3087, ""), itemAsMap.get(TextDecoder.decode(693, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(1485, "")) != null) {
                                    values.put(TextDecoder.decode(4, ""), itemAsMap.get(TextDecoder.decode(3, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(1927, "")) != null) {
                                    values.put(TextDecoder.decode(2809, ""), itemAsMap.get(TextDecoder.decode(18, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(118, "")) != null) {
                                    values.put(TextDecoder.decode(1891, ""), itemAsMap.get(TextDecoder.decode(6, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(136, "")) != null) {
                                    values.put(TextDecoder.decode(-35, ""), itemAsMap.get(TextDecoder.decode(513, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(5, "")) != null) {
                                    values.put(TextDecoder.decode(3, ""), itemAsMap.get(TextDecoder.decode(4, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(3, "")) != null) {
                                    values.put(TextDecoder.decode(5, ""), itemAsMap.get(TextDecoder.decode(645, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(8, "")) != null) {
                                    values.put(TextDecoder.decode(71, ""), itemAsMap.get(TextDecoder.decode(50, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(3363, "")) != null) {
                                    values.put(TextDecoder.decode(1961, ""), itemAsMap.get(TextDecoder.decode(3, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(513, "")) != null) {
                                    values.put(TextDecoder.decode(53, ""), itemAsMap.get(TextDecoder.decode(2079, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(3, "")) != null) {
                                    values.put(TextDecoder.decode(20, ""), itemAsMap.get(TextDecoder.decode(27, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(6, "")) != null) {
                                    values.put(TextDecoder.decode(59, ""), itemAsMap.get(TextDecoder.decode(65, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(5, "")) != null) {
                                    values.put(TextDecoder.decode(-28, ""), itemAsMap.get(TextDecoder.decode(5, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(285, "")) != null) {
                                    values.put(TextDecoder.decode(897, ""), itemAsMap.get(TextDecoder.decode(12, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(1833, "")) != null) {
                                    values.put(TextDecoder.decode(29, ""), itemAsMap.get(TextDecoder.decode(1539, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(107, "")) != null) {
                                    values.put(TextDecoder.decode(141, ""), itemAsMap.get(TextDecoder.decode(3717, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(73, "")) != null) {
                                    values.put(TextDecoder.decode(3, ""), itemAsMap.get(TextDecoder.decode(-24, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(4, "")) != null) {
                                    values.put(TextDecoder.decode(165, ""), itemAsMap.get(TextDecoder.decode(-111, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(1525, "")) != null) {
                                    values.put(TextDecoder.decode(-23, ""), itemAsMap.get(TextDecoder.decode(5, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(-12, "")) != null) {
                                    values.put(TextDecoder.decode(110, ""), itemAsMap.get(TextDecoder.decode(-20, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(2805, "")) != null) {
                                    values.put(TextDecoder.decode(24, ""), itemAsMap.get(TextDecoder.decode(107, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(-73, "")) != null) {
                                    values.put(TextDecoder.decode(3, ""), itemAsMap.get(TextDecoder.decode(-30, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(46, "")) != null) {
                                    values.put(TextDecoder.decode(-9, ""), itemAsMap.get(TextDecoder.decode(621, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(80, "")) != null) {
                                    values.put(TextDecoder.decode(133, ""), itemAsMap.get(TextDecoder.decode(30, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(138, "")) != null) {
                                    values.put(TextDecoder.decode(3, ""), itemAsMap.get(TextDecoder.decode(4, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(29, "")) != null) {
                                    values.put(TextDecoder.decode(-47, ""), itemAsMap.get(TextDecoder.decode(-38, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(24, "")) != null) {
                                    values.put(TextDecoder.decode(156, ""), itemAsMap.get(TextDecoder.decode(151, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(81, "")) != null) {
                                    values.put(TextDecoder.decode(99, ""), itemAsMap.get(TextDecoder.decode(22, "")).toString());
                                }
                                // Marks rows whose id is already in the provider by putting an
                                // empty string in one column. A null transactionId matches only if
                                // the queried list itself holds a null.
                                if (transactionIds.contains(transactionId)) {
                                    values.put(TextDecoder.decode(3, ""), "");
                                }
                                // serviceId stays "" when the entry is missing or null, and the
                                // lookup below still runs with that empty value. Its result
                                // decides the flag stored for the row.
                                String serviceId = "";
                                if (itemAsMap.containsKey(TextDecoder.decode(137, ""))
                                        && itemAsMap.get(TextDecoder.decode(6, "")) != null) {
                                    serviceId = itemAsMap.get(TextDecoder.decode(63, "")).toString();
                                    values.put(TextDecoder.decode(6, ""), serviceId);
                                }
                                String serviceName = TransactionSyncTask2.syncGroupLookup(context, serviceId, TextDecoder.decode(1197, ""));
                                if (itemAsMap.get(TextDecoder.decode(1479, "")) != null) {
                                    values.put(TextDecoder.decode(3, ""), itemAsMap.get(TextDecoder.decode(729, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(92, "")) != null) {
                                    values.put(TextDecoder.decode(2, ""), itemAsMap.get(TextDecoder.decode(455, "")).toString());
                                }
                                if (itemAsMap.get(TextDecoder.decode(3, "")) != null) {
                                    values.put(TextDecoder.decode(72, ""), itemAsMap.get(TextDecoder.decode(-2, "")).toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(156, ""))
                                        && itemAsMap.get(TextDecoder.decode(783, "")) != null) {
                                    values.put(TextDecoder.decode(2065, ""), itemAsMap.get(TextDecoder.decode(2091, "")).toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(16, ""))
                                        && itemAsMap.get(TextDecoder.decode(133, "")) != null) {
                                    values.put(TextDecoder.decode(265, ""), itemAsMap.get(TextDecoder.decode(84, "")).toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(1769, ""))
                                        && itemAsMap.get(TextDecoder.decode(1271, "")) != null) {
                                    values.put(TextDecoder.decode(53, ""), itemAsMap.get(TextDecoder.decode(20, "")).toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(3, ""))
                                        && itemAsMap.get(TextDecoder.decode(129, "")) != null) {
                                    values.put(TextDecoder.decode(187, ""), itemAsMap.get(TextDecoder.decode(19, "")).toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(51, ""))
                                        && itemAsMap.get(TextDecoder.decode(3, "")) != null) {
                                    values.put(TextDecoder.decode(3, ""), itemAsMap.get(TextDecoder.decode(135, "")).toString());
                                }
                                // requireNonNull throws NullPointerException when the fetched
                                // value is null, and that aborts the whole sync before any insert.
                                // The four blocks below behave the same way.
                                if (itemAsMap.containsKey(TextDecoder.decode(187, ""))
                                        && itemAsMap.get(TextDecoder.decode(6, "")) != null) {
                                    String columnName = TextDecoder.decode(58, "");
                                    Object fieldValue = itemAsMap.get(TextDecoder.decode(1, ""));
                                    Objects.requireNonNull(fieldValue);
                                    values.put(columnName, fieldValue.toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(34, ""))
                                        && itemAsMap.get(TextDecoder.decode(138, "")) != null) {
                                    String columnName = TextDecoder.decode(-43, "");
                                    Object fieldValue = itemAsMap.get(TextDecoder.decode(275, ""));
                                    Objects.requireNonNull(fieldValue);
                                    values.put(columnName, fieldValue.toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(513, ""))
                                        && itemAsMap.get(TextDecoder.decode(-5, "")) != null) {
                                    String columnName = TextDecoder.decode(5, "");
                                    Object fieldValue = itemAsMap.get(TextDecoder.decode(-62, ""));
                                    Objects.requireNonNull(fieldValue);
                                    values.put(columnName, fieldValue.toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(175, ""))
                                        && itemAsMap.get(TextDecoder.decode(11, "")) != null) {
                                    String columnName = TextDecoder.decode(98, "");
                                    Object fieldValue = itemAsMap.get(TextDecoder.decode(135, ""));
                                    Objects.requireNonNull(fieldValue);
                                    values.put(columnName, fieldValue.toString());
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(-39, ""))
                                        && itemAsMap.get(TextDecoder.decode(4, "")) != null) {
                                    String columnName = TextDecoder.decode(429, "");
                                    Object fieldValue = itemAsMap.get(TextDecoder.decode(729, ""));
                                    Objects.requireNonNull(fieldValue);
                                    values.put(columnName, fieldValue.toString());
                                }
                                // Each row gets the wall-clock time in milliseconds at the moment
                                // it is built, so rows in one batch can differ by a few
                                // milliseconds.
                                Date myDate = new Date();
                                values.put(TextDecoder.decode(629, ""), myDate.getTime());

                                // Rows from buildAttachmentValues go into attributeValuesList, so
                                // they are inserted through TransactionAttributeProvider. They are
                                // built only when a transaction id exists.
                                if (itemAsMap.get(TextDecoder.decode(142, "")) != null && transactionId != null) {
                                    attributeValuesList.addAll(buildAttachmentValues(itemAsMap.get(TextDecoder.decode(102, "")), subscriberId, transactionId));
                                }
                                // Stored as the text "true" or "false" from
                                // String.valueOf(boolean).
                                boolean successfulTransaction = TransactionSyncTask2.hasMatchingFlag(serviceName, itemAsMap.get(TextDecoder.decode(-70, "")));
                                values.put(TextDecoder.decode(7, ""), String.valueOf(successfulTransaction));
                                // The list holds a reference to this same ContentValues object,
                                // and bulkInsert runs only after the loop. That is why the
                                // order-data puts further down still reach the inserted
                                // transaction row.
                                transactionValuesList.add(values);

                                if (itemAsMap.get(TextDecoder.decode(1525, "")) != null) {
                                    // Rows from buildTransactionValuesList go into
                                    // attachmentValuesList, so they are inserted through
                                    // AttachmentsProvider.
                                    attachmentValuesList.addAll(buildTransactionValuesList(context, subscriberId, itemAsMap.get(TextDecoder.decode(-42, ""))));
                                }
                                // Enrichment needs both the nested object and a transaction id. A
                                // null result from the builder adds nothing.
                                if (itemAsMap.containsKey(TextDecoder.decode(3, ""))
                                        && itemAsMap.get(TextDecoder.decode(24, "")) != null && transactionId != null) {
                                    Object enrichmentObj = itemAsMap.get(TextDecoder.decode(-2, ""));
                                    if (enrichmentObj != null) {
                                        ContentValues enrichmentValues = EnrichmentValuesBuilder.buildEnrichmentValues(context, subscriberId, transactionId, enrichmentObj);
                                        if (enrichmentValues != null) {
                                            enrichmentValuesList.add(enrichmentValues);
                                        }
                                    }
                                }
                                if (itemAsMap.containsKey(TextDecoder.decode(11, ""))
                                        && itemAsMap.get(TextDecoder.decode(-8, "")) != null) {
                                    // A nested value that is not a Map throws ClassCastException.
                                    // Its selected entries go into the transaction row already
                                    // added to the list, using the same containsKey, non-null and
                                    // requireNonNull pattern as above.
                                    Map<String, Object> orderData = (Map<String, Object>) itemAsMap.get(TextDecoder.decode(297, ""));
                                    if (orderData.containsKey(TextDecoder.decode(945, ""))
                                            && orderData.get(TextDecoder.decode(33, "")) != null) {
                                        String columnName = TextDecoder.decode(15, "");
                                        Object fieldValue = orderData.get(TextDecoder.decode(85, ""));
                                        Objects.requireNonNull(fieldValue);
                                        values.put(columnName, fieldValue.toString());
                                    }
                                    if (orderData.containsKey(TextDecoder.decode(437, ""))
                                            && orderData.get(TextDecoder.decode(4, "")) != null) {
                                        String columnName = TextDecoder.decode(5, "");
                                        Object fieldValue = orderData.get(TextDecoder.decode(4, ""));
                                        Objects.requireNonNull(fieldValue);
                                        values.put(columnName, fieldValue.toString());
                                    }
                                    if (orderData.containsKey(TextDecoder.decode(-57, ""))
                                            && orderData.get(TextDecoder.decode(6, "")) != null) {
                                        String columnName = TextDecoder.decode(55, "");
                                        Object fieldValue = orderData.get(TextDecoder.decode(83, ""));
                                        Objects.requireNonNull(fieldValue);
                                        values.put(columnName, fieldValue.toString());
                                    }
                                    if (orderData.containsKey(TextDecoder.decode(3, ""))
                                            && orderData.get(TextDecoder.decode(-12, "")) != null) {
                                        String columnName = TextDecoder.decode(35, "");
                                        Object fieldValue = orderData.get(TextDecoder.decode(3, ""));
                                        Objects.requireNonNull(fieldValue);
                                        values.put(columnName, fieldValue.toString());
                                    }
                                    if (orderData.containsKey(TextDecoder.decode(106, ""))
                                            && orderData.get(TextDecoder.decode(4, "")) != null) {
                                        String columnName = TextDecoder.decode(-51, "");
                                        Object fieldValue = orderData.get(TextDecoder.decode(222, ""));
                                        Objects.requireNonNull(fieldValue);
                                        values.put(columnName, fieldValue.toString());
                                    }
                                    if (orderData.containsKey(TextDecoder.decode(1715, ""))
                                            && orderData.get(TextDecoder.decode(65, "")) != null) {
                                        String columnName = TextDecoder.decode(45, "");
                                        Object fieldValue = orderData.get(TextDecoder.decode(60, ""));
                                        Objects.requireNonNull(fieldValue);
                                        values.put(columnName, fieldValue.toString());
                                    }
                                    if (orderData.containsKey(TextDecoder.decode(1025, ""))
                                            && orderData.get(TextDecoder.decode(1845, "")) != null) {
                                        String columnName = TextDecoder.decode(3, "");
                                        Object fieldValue = orderData.get(TextDecoder.decode(-5, ""));
                                        Objects.requireNonNull(fieldValue);
                                        values.put(columnName, fieldValue.toString());
                                    }
                                }
                            }
                        }
                    }

                    // Inserts run in this order: attachments, attributes, enrichment, details, and
                    // transactions last. Each one is skipped when its list is empty, which avoids
                    // a bulkInsert call with a zero-length array.
                    if (!attachmentValuesList.isEmpty()) {
                        // toArray fills the presized array and returns it, so no second array is
                        // allocated.
                        ContentValues[] attachmentsValues = new ContentValues[attachmentValuesList.size()];
                        context.getContentResolver().bulkInsert(AttachmentsProvider.CONTENT_URI, attachmentValuesList.toArray(attachmentsValues));
                    }

                    if (!attributeValuesList.isEmpty()) {
                        ContentValues[] attributeValues = new ContentValues[attributeValuesList.size()];
                        context.getContentResolver().bulkInsert(TransactionAttributeProvider.CONTENT_URI, attributeValuesList.toArray(attributeValues));
                    }

                    if (!enrichmentValuesList.isEmpty()) {
                        ContentValues[] enrichmentValues = new ContentValues[enrichmentValuesList.size()];
                        // One extra path segment is appended to the provider's base URI, so the
                        // enrichment insert goes to a different URI than
                        // EnrichmentDataProvider.CONTENT_URI itself.
                        Uri enrichmentUri = EnrichmentDataProvider.CONTENT_URI.buildUpon().appendPath(TextDecoder.decode(1935, "")).build();
                        context.getContentResolver().bulkInsert(enrichmentUri, enrichmentValuesList.toArray(enrichmentValues));
                    }

                    // The detail list can only be non-empty when the flag was true during the
                    // loop. The flag check here matches that condition.
                    if (supportsTransactionDetails &&
                            !transactionDetailValuesList.isEmpty()) {
                        ContentValues[] transactionJsonData = new ContentValues[transactionDetailValuesList.size()];
                        // Like the enrichment insert, this targets the base URI with one path
                        // segment appended.
                        Uri transactionDetailUri = TransactionDetailDataProvider.CONTENT_URI.buildUpon().appendPath(TextDecoder.decode(2, "")).build();
                        context.getContentResolver().bulkInsert(transactionDetailUri, transactionDetailValuesList.toArray(transactionJsonData));

                    }

                    if (!transactionValuesList.isEmpty()) {
                        ContentValues[] transactionValues = new ContentValues[transactionValuesList.size()];
                        // Holds one row for every non-null, non-empty item map, including items
                        // that had no transaction id.
                        context.getContentResolver().bulkInsert(TransactionsProvider.CONTENT_URI, transactionValuesList.toArray(transactionValues));
                    }
                }
            }
        }
    }

    /**
     * Returns a new list, which is empty for a null or empty input and never null. Each element
     * must be a Map, or a ClassCastException ends the sync. Every row carries the subscriber id,
     * and the transaction id when it is non-null, plus up to two optional copied columns.
     */
    private List<ContentValues> buildAttachmentValues(Object attachmentsTemp, String subscriberId, String transactionId) {
        List<Object> attachments = (List) attachmentsTemp;
        List<ContentValues> attachmentValuesList = new ArrayList<ContentValues>();
        if (!(attachments == null)) {
            if (!attachments.isEmpty()) {
                for (Object attachment0 : attachments) {
                    // An element that is null makes the attachment.get calls below throw
                    // NullPointerException.
                    Map<String, Object> attachment = (Map<String, Object>) attachment0;
                    ContentValues values = new ContentValues();
                    values.put(TextDecoder.decode(1517, ""), subscriberId);
                    if (transactionId != null) {
                        values.put(TextDecoder.decode(1295, ""), transactionId);
                    }
                    if (attachment.get(TextDecoder.decode(-37, "")) != null) {
                        values.put(TextDecoder.decode(-2, ""), attachment.get(TextDecoder.decode(5, "")).toString());
                    }
                    if (attachment.get(TextDecoder.decode(3, "")) != null) {
                        values.put(TextDecoder.decode(25, ""), attachment.get(TextDecoder.decode(51, "")).toString());
                    }
                    attachmentValuesList.add(values);
                }
            }
        }
        return attachmentValuesList;
    }

    /**
     * Returns one row per map in the list, or an empty list when the input is null or empty. If a
     * ParseException escapes while rows are built, it returns null instead of a list.
     */
    private List<ContentValues> buildTransactionValuesList(Context context, String subscriberId, Object data0) {
        List<Map<String, Object>> data = null;
        try {
            // A non-List input throws ClassCastException here. That exception is not caught by the
            // ParseException handler.
            data = (List) data0;
            List<ContentValues> contentValuesList = new ArrayList<ContentValues>();
            if (!(data == null) && !(data.isEmpty())) {
                for (Map<String, Object> item : data) {
                    contentValuesList.add(buildTransactionValues(item, subscriberId, context));
                }
            }
            return contentValuesList;
        } catch (TransactionDetailsOperation.ParseException pe) {
            return null;
        }
    }

    /**
     * Builds a row holding the subscriber id plus up to five optional columns. Each column is
     * copied as toString() only when its tested entry is non-null, and the map must be non-null.
     */
    private ContentValues buildTransactionValues(Map<String, Object> data, String subscriberId, Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TextDecoder.decode(125, ""), subscriberId);
        if (data.get(TextDecoder.decode(-23, "")) != null) {
            contentValues.put(TextDecoder.decode(53, ""), data.get(TextDecoder.decode(-2, "")).toString());
        }
        if (data.get(TextDecoder.decode(171, "")) != null) {
            contentValues.put(TextDecoder.decode(-68, ""), data.get(TextDecoder.decode(22, "")).toString());
        }
        if (data.get(TextDecoder.decode(5, "")) != null) {
            contentValues.put(TextDecoder.decode(-1, ""), data.get(TextDecoder.decode(-23, "")).toString());
        }
        if (data.get(TextDecoder.decode(779, "")) != null) {
            contentValues.put(TextDecoder.decode(76, ""), data.get(TextDecoder.decode(6, "")).toString());
        }
        if (data.get(TextDecoder.decode(-17, "")) != null) {
            contentValues.put(TextDecoder.decode(6, ""), data.get(TextDecoder.decode(69, "")).toString());
        }
        return contentValues;
    }

    /**
     * Builds one detail row from the transaction id, the subscriber id and the item's JSON text. A
     * null transactionId is stored as a null value, because ContentValues.put accepts null.
     */
    private ContentValues buildEntryValues(String transactionId, String subscriberId, String jsonEntry) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString("", 84), transactionId);
        values.put(StringDecoder.decodeString("", 5), subscriberId);
        values.put(StringDecoder.decodeString("", 5), jsonEntry);
        return values;
    }

    /**
     * results may be null, in which case syncTransactions writes nothing. key may later be
     * replaced by the status code text.
     */
    public TransactionSyncTask(String key, Map<String, Object> results, ConnectorCallback callback) {
        this.results = results;
        this.callback = callback;
        this.key = key;
    }

    /**
     * Returns a list of transaction IDs for any transactions in the DB.
     *
     * @param context The application context.
     */
    public static List<String> queryTransactionIds(Context context) {
        // Queries TransactionsProvider for a single column with one selection argument and reads
        // column 0 of each row as a string. A null cursor gives an empty list, while an escaping
        // ParseException gives null.
        try {
            List<String> idList = new ArrayList<String>();

            String[] columns = new String[1];
            columns[0] = StringDecoder.decodeString("", 3);
            String whereClause = StringDecoder.decodeString("", 5);
            String[] whereArgs = new String[1];
            // The single selection argument is the empty string, which binds to the one
            // placeholder the selection is expected to hold.
            whereArgs[0] = "";
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(TransactionsProvider.CONTENT_URI, columns, whereClause, whereArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    idList.add(cursor.getString(0));
                }
                // The cursor is closed once all rows have been read, and only if it is not closed
                // already.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return idList;
        } catch (TransactionDetailsOperation.ParseException e) {
            return null;
        }
    }
}
