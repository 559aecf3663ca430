/*
 * Runs a background database task that first writes a channel list from an already-held response
 * map into the user channels content provider, then hands off to the parent task's load. The
 * constructor fills the inherited params, results, callback and key fields. saveChannels reads
 * only those results and the context passed at execution. The response must carry a status entry
 * that parses to 0, and each non-null channel entry becomes one row keyed by the subscriber
 * credentials.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.database.UserChannelsProvider;
import com.beltera.mcs.database.operation.UserChannelsListOperation$NullPointerException;
import com.beltera.mcs.model.MCSUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelSyncTask extends DatabaseTask {

    /**
     * Saving runs before the parent load, so the inserted rows already exist when the parent runs;
     * a failure of the caught type in either step makes the result null instead of propagating.
     */
    @Override
    protected String loadInBackground(Context... pv_vt_Params) {
        try {
            saveChannels(pv_vt_Params[0]);
            return super.loadInBackground(pv_vt_Params);
        } catch(UserChannelsListOperation$NullPointerException ex) {

        }
        return null;
    }

    /**
     * Saves the updated list of channels into database.
     * @param pv_vt_Context The context.
     */
    private void saveChannels(Context pv_vt_Context) {
        // Nothing is written when no results were given or the status entry is absent.
        if (results != null && results.containsKey(StringDecoder.decode("", -30))) {
            Map<String, Object> statusMap = (Map<String, Object>) results.get(StringDecoder.decode("", -24));
            // onStatus turns an unparsable status into -1, so only a status of exactly "0" lets
            // rows be written: "0" gives 0, "OK" gives -1.
            if (onStatus(statusMap.get(StringDecoder.decode("", 42)).toString()) == 0) {
                ArrayList<Map<String, Object>> channels = (ArrayList<Map<String,Object>>) results.get(StringDecoder.decode("", 55));
                ArrayList<ContentValues> values = new ArrayList<ContentValues>();
                // An empty channel list writes nothing, and null entries inside it are skipped.
                if(!channels.isEmpty()) {
                    for (Map<String, Object> channelData : channels) {
                        if(channelData != null) {
                            ContentValues vals = new ContentValues();
                            // Every row carries the current subscriber's credentials, tying the
                            // stored channel to that user.
                            vals.put(StringDecoder.decode("", 113), MCSUserModel.getSharedInstance(pv_vt_Context).getUniqueSubscriberCredentials());
                            // Each optional field is copied in its string form only when the key
                            // exists and its value is non-null; otherwise the column is left out
                            // of the row.
                            if (channelData.containsKey(StringDecoder.decode("", 38)) && channelData.get(StringDecoder.decode("", 99)) != null) {
                                vals.put(StringDecoder.decode("", 66), channelData.get(StringDecoder.decode("", 160)).toString());
                            }
                            if (channelData.containsKey(StringDecoder.decode("", -67)) && channelData.get(StringDecoder.decode("", 5)) != null) {
                                vals.put(StringDecoder.decode("", 148), channelData.get(StringDecoder.decode("", 120)).toString());
                            }
                            if (channelData.containsKey(StringDecoder.decode("", -69)) && channelData.get(StringDecoder.decode("", -11)) != null) {
                                vals.put(StringDecoder.decode("", 4), channelData.get(StringDecoder.decode("", 133)).toString());
                            }
                            if (channelData.containsKey(StringDecoder.decode("", 285)) && channelData.get(StringDecoder.decode("", 615)) != null) {
                                vals.put(StringDecoder.decode("", 3), channelData.get(StringDecoder.decode("", 969)).toString());
                            }
                            if (channelData.containsKey(StringDecoder.decode("", -15)) && channelData.get(StringDecoder.decode("", 83)) != null) {
                                vals.put(StringDecoder.decode("", 15), channelData.get(StringDecoder.decode("", 4)).toString());
                            }
                            if (channelData.containsKey(StringDecoder.decode("", -55)) && channelData.get(StringDecoder.decode("", -33)) != null) {
                                vals.put(StringDecoder.decode("", 627), channelData.get(StringDecoder.decode("", 5)).toString());
                            }
                            if (channelData.containsKey(StringDecoder.decode("", 85)) && channelData.get(StringDecoder.decode("", 675)) != null) {
                                vals.put(StringDecoder.decode("", 6), channelData.get(StringDecoder.decode("", 103)).toString());
                            }
                            // Unlike the fields above, this one is written as an explicit null
                            // when absent, so the stored column is cleared rather than omitted.
                            if (channelData.containsKey(StringDecoder.decode("", -125)) && channelData.get(StringDecoder.decode("", 98)) != null) {
                                vals.put(StringDecoder.decode("", 6), channelData.get(StringDecoder.decode("", 4)).toString());
                            } else {
                                vals.putNull(StringDecoder.decode("", 106));
                            }

                            // The feature list is serialised by Gson into one JSON text column.
                            if (channelData.containsKey(StringDecoder.decode("", 4)) && channelData.get(StringDecoder.decode("", 8)) != null) {
                                List<Map<String, Object>> channelFeatures = (List<Map<String, Object>>) channelData.get(StringDecoder.decode("", 4));
                                Gson gson = new Gson();
                                String featuresJson = gson.toJson(channelFeatures);
                                vals.put(StringDecoder.decode("", 825), featuresJson);
                            }

                            values.add(vals);
                            // Rows are inserted one at a time as they are built, so a failure part
                            // way through leaves the earlier channels already stored.
                            pv_vt_Context.getContentResolver().insert(UserChannelsProvider.CONTENT_URI, vals);
                        }
                    }
                }
            }
        }
    }

    /**
     * results should hold the parsed server response, because saveChannels reads it when the task
     * runs.
     */
    public ChannelSyncTask(String pv_vt_Key, Map<String, Object> pv_vt_Params, Map<String,Object> pv_vt_Results , ConnectorCallback pv_vt_Callback) {
        this.params = pv_vt_Params;
        this.results = pv_vt_Results;
        this.callback = pv_vt_Callback;
        this.key = pv_vt_Key;
    }

    /**
     * Returns -1 for any parse failure, including null, surrounding whitespace or a non-integer
     * such as "1.0".
     */
    private Integer onStatus(String pv_vt_String) {
        try {
            return Integer.parseInt(pv_vt_String);
        } catch(Exception ex) {

        }
        return -1;
    }

    /**
     * The array is cast as a whole, so it must be created as a Context array; its first element is
     * the context used for saving.
     */
    @Override
    protected Object doInBackground(Object[] pv_vt_Objects) {
        try {
            return loadInBackground((Context[]) pv_vt_Objects);
        } catch(UserChannelsListOperation$NullPointerException ex) {

        }
        return null;
    }
}
