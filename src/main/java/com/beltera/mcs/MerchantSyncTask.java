/*
 * Runs as a background task in which sync takes the first Context, writes card rows for each
 * merchant in the results map into the merchant content provider, deletes provider rows matched by
 * the names gathered while writing, and then calls the base sync. A response code read from the
 * results gates both the insert and the delete, and only codes 0 and 4 let either run. The names
 * collection filled while the rows are built is read by the delete step, so building must come
 * first within one call. A MyMerchantListOperation$IOException in doInBackground or sync produces
 * null instead of a result.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.database.MyMerchantProvider;
import com.beltera.mcs.database.operation.MyMerchantListOperation$IOException;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MerchantSyncTask extends DatabaseTask {

    /**
     * Stores the key, results map and callback in inherited fields that sync and storeMerchants
     * read later; a null results map makes storeMerchants do nothing.
     */
    public MerchantSyncTask(String key, Map<String, Object> results, ConnectorCallback callback) {
        this.key = key;
        this.callback = callback;
        this.results = results;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        try {
            // The argument array must have a runtime type of Context[] for this cast to succeed,
            // because holding Context elements is not enough.
            return sync((Context[]) args);
        } catch (MyMerchantListOperation$IOException e) {
            // A MyMerchantListOperation$IOException becomes a null result, so the task reports no
            // value rather than failing.
            return null;
        }
    }

    /**
     * Stores the accepted cards of each merchant from the results, then deletes the rows
     * matching the collected names.
     *
     * @param context the Android Context
     */
    private void storeMerchants(Context context) {
        // With null results nothing is inserted or deleted.
        if (results != null) {
            int generatedResponseCode;
            // When the status key is present, the code is read from a nested map and parsed from
            // its toString form, so a non-numeric value throws NumberFormatException; an absent
            // key gives -1, which fails the gate below.
            if (results.containsKey(StringDecoder2.decodeString(70, ""))) {
                Map<String, Object> generatedCredentials = (Map<String, Object>) results.get(StringDecoder2.decodeString(3213, ""));
                generatedResponseCode = Integer.parseInt(generatedCredentials.get(StringDecoder2.decodeString(875, "")).toString());
            } else {
                generatedResponseCode = -1;
            }

            // Any code other than 0 or 4 skips both the insert and the delete. For example, a
            // missing status gives -1 and the method returns with the provider unchanged.
            if (generatedResponseCode == 0 || generatedResponseCode == 4) {
                // A null merchant list also skips the delete, because the delete step sits inside
                // this branch.
                List<Object> generatedMerchants = (List<Object>) results.get(StringDecoder2.decodeString(160, ""));
                if (generatedMerchants != null) {
                    for (Object generatedMerchantEntry : generatedMerchants) {
                        // A null entry is replaced by an empty map, which then fails the hasNext
                        // check, so null and empty merchants are both skipped.
                        Map<String, Object> generatedMerchant = new HashMap<>();
                        if (generatedMerchantEntry != null) {
                            generatedMerchant = (Map<String, Object>) generatedMerchantEntry;
                        }
                        if (generatedMerchant.entrySet().iterator().hasNext()) {
                            String generatedAcceptedCeditCards;
                            if (generatedMerchant.containsKey(StringDecoder2.decodeString(175, ""))) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                // Appending the value to a StringBuilder turns a present key with
                                // a null value into the text "null". An absent key leaves the
                                // string null instead.
                                generatedAcceptedCeditCards = sb.append(generatedMerchant.get(StringDecoder2.decodeString(1677, ""))).toString();
                            } else {
                                generatedAcceptedCeditCards = null;
                            }

                            // The list defaults to empty, but a present key whose value is null
                            // leaves it null. Both cases skip the insert for this merchant.
                            List<Object> generatedCardAccepted = new ArrayList<>();
                            if (generatedMerchant.containsKey(StringDecoder2.decodeString(62, ""))) {
                                generatedCardAccepted = (List<Object>) generatedMerchant.get(StringDecoder2.decodeString(1071, ""));
                            }

                            if (generatedCardAccepted != null && !generatedCardAccepted.isEmpty()) {
                                List<ContentValues> valueList = new ArrayList<>();
                                for (Object generatedCardAcceptedItem : generatedCardAccepted) {
                                    // One ContentValues row is built per accepted-card entry, and
                                    // each entry must be a Map or the cast throws
                                    // ClassCastException.
                                    ContentValues cv = new ContentValues();
                                    Map<String, Object> generatedCardAcceptedEntry = (Map<String, Object>) generatedCardAcceptedItem;
                                    // Every row carries the subscriber credentials from the shared
                                    // user model and the merchant-level accepted-cards string, so
                                    // all rows of one merchant share these two values.
                                    cv.put(StringDecoder2.decodeString(137, ""),
                                            MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                                    cv.put(StringDecoder2.decodeString(48, ""),
                                            generatedAcceptedCeditCards
                                    );

                                    // The id falls back to the app_default_group_id string
                                    // resource unless the entry has the key with a non-null value.
                                    String generatedCardAcceptedId = context.getString(R.string.app_default_group_id);
                                    if (generatedCardAcceptedEntry.containsKey(StringDecoder2.decodeString(51, ""))
                                            && generatedCardAcceptedEntry.get(StringDecoder2.decodeString(39, "")) != null) {
                                        generatedCardAcceptedId =
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(1643, "")).toString();
                                    }
                                    cv.put(StringDecoder2.decodeString(-41, ""),
                                            generatedCardAcceptedId
                                    );

                                    // When this value is non-null it is stored in the row and also
                                    // added to names, which later supplies the selection arguments
                                    // for the delete.
                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(5, "")) != null) {
                                        cv.put(StringDecoder2.decodeString(-28, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(-29, "")).toString());
                                        names.add(generatedCardAcceptedEntry.get(StringDecoder2.decodeString(101, "")).toString());
                                    }

                                    if (generatedCardAcceptedEntry.containsKey(StringDecoder2.decodeString(38, ""))) {
                                        // Unboxing to boolean means a present key with a null
                                        // value throws NullPointerException, and a non-Boolean
                                        // value throws ClassCastException.
                                        boolean cardAccepted = (Boolean) generatedCardAcceptedEntry.get(StringDecoder2.decodeString(777, ""));
                                        cv.put(StringDecoder2.decodeString(-63, ""),
                                                Boolean.valueOf(cardAccepted)
                                        );
                                    }

                                    // These optional fields are copied as their toString text.
                                    // Some are guarded by containsKey and others by a non-null
                                    // get, so the lookup and the copy can use different decoded
                                    // keys.
                                    if (generatedCardAcceptedEntry.containsKey(StringDecoder2.decodeString(5, ""))) {
                                        cv.put(StringDecoder2.decodeString(6, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(575, "")).toString());
                                    }

                                    if (generatedCardAcceptedEntry.containsKey(StringDecoder2.decodeString(99, ""))) {
                                        cv.put(StringDecoder2.decodeString(27, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(15, "")).toString());
                                    }

                                    if (generatedCardAcceptedEntry.containsKey(StringDecoder2.decodeString(3, ""))) {
                                        boolean cardAcceptedSync = (Boolean) generatedCardAcceptedEntry.get(StringDecoder2.decodeString(38, ""));
                                        cv.put(StringDecoder2.decodeString(45, ""),
                                                Boolean.valueOf(cardAcceptedSync)
                                        );
                                    }

                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(295, "")) != null) {
                                        cv.put(StringDecoder2.decodeString(100, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(5, "")).toString());
                                    }

                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(105, "")) != null) {
                                        cv.put(StringDecoder2.decodeString(5, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(-83, "")).toString());
                                    }

                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(5, "")) != null) {
                                        cv.put(StringDecoder2.decodeString(120, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(6, "")).toString());
                                    }

                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(-13, "")) != null) {
                                        cv.put(StringDecoder2.decodeString(129, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(3135, "")).toString());
                                    }

                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(5, "")) != null) {
                                        cv.put(StringDecoder2.decodeString(2115, ""),
                                                generatedCardAcceptedEntry.get(StringDecoder2.decodeString(1071, "")).toString());
                                    }

                                    // The nested value is turned into JSON text by
                                    // OnDotAppUtils.toJson. If that throws JSONException, the
                                    // column is still written, with null.
                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(-21, "")) != null) {
                                        String generatedValue = null;
                                        try {
                                            generatedValue = OnDotAppUtils.toJson(generatedCardAcceptedEntry.get(StringDecoder2.decodeString(5, ""))).toString();
                                        } catch (JSONException e) {
                                        }
                                        cv.put(StringDecoder2.decodeString(123, ""),
                                                generatedValue
                                        );
                                    }

                                    if (generatedCardAcceptedEntry.get(StringDecoder2.decodeString(55, "")) != null) {
                                        String generatedValue = null;
                                        try {
                                            generatedValue = OnDotAppUtils.toJson(generatedCardAcceptedEntry.get(StringDecoder2.decodeString(4, ""))).toString();
                                        } catch (JSONException e) {
                                        }
                                        cv.put(StringDecoder2.decodeString(-23, ""),
                                                generatedValue
                                        );
                                    }
                                    // The timestamp is taken again for each row, so rows in one
                                    // batch can differ by a few milliseconds.
                                    cv.put(StringDecoder2.decodeString(875, ""),
                                            Long.valueOf(new Date().getTime())
                                    );
                                    valueList.add(cv);
                                }

                                // Sizing the array to the list lets toArray fill it in place.
                                // bulkInsert runs once per merchant, so three merchants with cards
                                // cause three bulk inserts.
                                ContentValues[] generatedValues = new ContentValues[valueList.size()];
                                ContentResolver generatedresolver = context.getContentResolver();
                                generatedresolver.bulkInsert(MyMerchantProvider.CONTENT_URI,
                                        valueList.toArray(generatedValues));
                            }
                        }
                    }

                    ContentResolver resolver1 = context.getContentResolver();
                    Uri table = MyMerchantProvider.CONTENT_URI;
                    String[] columns = {StringDecoder2.decodeString(6, "")};

                    // Only the row count of this query is used, to decide whether the delete runs.
                    // It asks for one column and passes no selection, arguments or sort order.
                    Cursor cursor = resolver1.query(table, columns,
                            null, null, null);

                    if (cursor != null) {
                        // A null cursor or an empty table skips the delete.
                        if (cursor.getCount() > 0) {
                            StringBuilder generatedOutBuilder = new StringBuilder();
                            generatedOutBuilder.append(MyMerchantProvider.CONTENT_URI);
                            generatedOutBuilder.append(StringDecoder2.decodeString(6, ""));
                            // The delete targets CONTENT_URI with a decoded suffix appended, not
                            // the plain content URI.
                            Uri generatedOutUri = Uri.parse(generatedOutBuilder.toString());

                            // The collected names become the selection arguments, in the order
                            // they were added.
                            String[] generatedValue = (String[]) names.toArray(new String[names.size()]);

                            if (generatedResponseCode == 0 || generatedResponseCode == 4) {
                                String generatedWhereClause;
                                // With three names the clause becomes the decoded prefix followed
                                // by PlaceholderUtils.buildPlaceholders(3), and the three names
                                // are bound to those placeholders in order.
                                if (generatedValue.length > 0) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(StringDecoder2.decodeString(88, ""));
                                    // one placeholder per name
                                    builder.append(PlaceholderUtils.buildPlaceholders(generatedValue.length));
                                    generatedWhereClause = builder.append("").toString();
                                } else {
                                    // With no names the selection is null and the argument array
                                    // is empty, so which rows go depends on how the provider
                                    // handles a null selection.
                                    generatedWhereClause = null;
                                }

                                context.getContentResolver().delete(
                                        generatedOutUri,
                                        generatedWhereClause,
                                        generatedValue
                                );
                            }
                        }
                        // The cursor is closed after the delete and only when it is non-null.
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Stores the merchants from the results, then runs the base sync.
     * @param params the parameters for sync
     */
    @Override
    protected String sync(Context... params) {
        try {
            // params[0] must exist, so an empty params array throws
            // ArrayIndexOutOfBoundsException. Storing runs before the base sync, so a
            // MyMerchantListOperation$IOException from storing skips super.sync and returns null.
            storeMerchants(params[0]);
            return super.sync(params);
        } catch (MyMerchantListOperation$IOException e) {
            return null;
        }
    }
}
