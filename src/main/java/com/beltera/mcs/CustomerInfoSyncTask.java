/*
 * Runs as a DatabaseTask that first turns a parsed server response into one content-provider row
 * and then does the parent's background work. Nothing is written unless the response holds a
 * status whose text parses to 0 and a non-empty list of subscriber entries. Each non-null entry
 * adds to three shared lists and may supply a single credential value, all gathered in one
 * ContentValues. The lists are then serialized to JSON strings with Gson, and the row is inserted
 * through the context's ContentResolver.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.database.CustomerInfoChannelProvider;
import com.beltera.mcs.database.operation.CustomerInfoListOperation$NullPointerException;
import com.beltera.mcs.model.MCSUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Saves the customer information from the response into the database
public class CustomerInfoSyncTask extends DatabaseTask {

    /**
     * Saves first, so the row exists before the parent's loadInBackground runs. If the caught
     * exception type is thrown, the parent step is skipped and null is returned. params[0] must be
     * the Context.
     */
    @Override
    protected String loadInBackground(Context... params) {
        try {
            saveSubscriberData(params[0]);
            return super.loadInBackground(params);
        } catch (CustomerInfoListOperation$NullPointerException e) {
            return null;
        }
    }

    private void saveSubscriberData(Context context) {
        // With results null or missing the checked key, the method returns without touching the
        // database.
        if (results != null && results.containsKey(StringDecoder2.decodeString(195, ""))) {
            // Only status text that parses to exactly 0 goes on; for example "0" passes, while
            // "200" stops here and so does "ok", which onStatus maps to -1.
            if (onStatus(((Map<String, Object>) results.get(StringDecoder2.decodeString(81, ""))).get(StringDecoder2.decodeString(72, "")).toString())==  0) {


                // Each non-null element is later cast to a Map, so any other element type causes a
                // ClassCastException.
                List list = ((ArrayList) results.get(StringDecoder2.decodeString(6, "")));

                Gson gson = new Gson();
                // looping through the array and fetch corresponding data
                if (!list.isEmpty()) {
                    // These lists collect items across all entries, so the row reflects every
                    // subscriber, not just the last one.
                    List<Object> recurring = new ArrayList<Object>();
                    List<Object> topAccounts = new ArrayList<Object>();
                    List<Object> cofMerchantDetails = new ArrayList<Object>();
                    // One ContentValues builds the whole row; a key put more than once keeps its
                    // last value.
                    ContentValues cff = new ContentValues();
                    // Once this is set, the lookup below is skipped, so the first entry with a
                    // non-null nested value decides what is stored.
                    boolean isGetUniqueServletCredential = false;
                    for (Object i : list) {
                        if (i != null) {
                            Map<String, Object> singleSubscriberData = ((Map<String, Object>) i);
                            // Put on every iteration with the same value, so the repeats only
                            // overwrite it.
                            cff.put(StringDecoder2.decodeString(627, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                            if (!isGetUniqueServletCredential) {

                                if (singleSubscriberData.containsKey(StringDecoder2.decodeString(65, ""))) {
                                    if (singleSubscriberData.get(StringDecoder2.decodeString(141, "")) != null) {
                                        Map<String, Object> ssi = (Map<String, Object>) singleSubscriberData.get(StringDecoder2.decodeString(64, ""));

                                        if (ssi.containsKey(StringDecoder2.decodeString(-16, ""))) {
                                            if (ssi.get(StringDecoder2.decodeString(1073, "")) != null) {
                                                cff.put(StringDecoder2.decodeString(66, ""), ssi.get(StringDecoder2.decodeString(5, "")).toString());
                                                isGetUniqueServletCredential = true;
                                            }
                                        }
                                    }
                                }
                            }

                            // Lists found in this nested map are appended with addAll, so items
                            // keep their entry order.
                            if (singleSubscriberData.containsKey(StringDecoder2.decodeString(11, ""))) {
                                if (singleSubscriberData.get(StringDecoder2.decodeString(6, "")) != null) {
                                    Map<String, Object> getCof = ((Map<String, Object>) singleSubscriberData.get(StringDecoder2.decodeString(3, "")));
                                    if (getCof.containsKey(StringDecoder2.decodeString(87, ""))) {
                                        if (getCof.get(StringDecoder2.decodeString(175, "")) != null) {
                                            recurring.addAll(((List<Object>) getCof.get(StringDecoder2.decodeString(44, ""))));
                                        }
                                    }
                                    if (getCof.containsKey(StringDecoder2.decodeString(65, ""))) {
                                        if (getCof.get(StringDecoder2.decodeString(93, "")) != null) {
                                            topAccounts.addAll(((List<Object>) getCof.get(StringDecoder2.decodeString(6, ""))));
                                        }
                                    }
                                }
                            }

                            if (singleSubscriberData.containsKey(StringDecoder2.decodeString(6, ""))) {
                                if (singleSubscriberData.get(StringDecoder2.decodeString(-34, "")) != null) {
                                    cofMerchantDetails.addAll(((List<Object>) singleSubscriberData.get(StringDecoder2.decodeString(-67, ""))));
                                }
                            }
                        }
                    }
                    // converting the collected lists to json and saving them
                    cff.put(StringDecoder2.decodeString(3, ""), gson.toJson(cofMerchantDetails));
                    // Gson writes an empty list as "[]", so all three JSON columns are written
                    // even when no entry supplied data.
                    cff.put(StringDecoder2.decodeString(-13, ""), gson.toJson(recurring));
                    cff.put(StringDecoder2.decodeString(-24, ""), gson.toJson(topAccounts));
                    // insert
                    context.getContentResolver().insert(CustomerInfoChannelProvider.e, cff);
                }
            }
        }
    }

    /**
     * Fills the inherited fields that the background work reads, keeping the URL as the task key.
     */
    public CustomerInfoSyncTask(String url, Map<String, Object> params, Map<String, Object> results, ConnectorCallback callback) {
        this.params = params;
        this.results = results;
        this.callback = callback;
        this.key = url;
    }

    /**
     * Maps any parse failure, including null input, to -1, so the caller's comparison with 0
     * fails.
     */
    private Integer onStatus(String status) {
        try {
            return Integer.parseInt(status);
        } catch (Exception e) {
            return -1;
        }
    }

}
