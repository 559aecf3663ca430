/*
 * Stores payment history rows through a content provider and then runs the parent database task's
 * background work. executeInBackground takes the first Context and calls insertPaymentHistory
 * before delegating to the superclass. The insert happens only when the results map has a nested
 * status that parses to 0. Each transaction in the results list becomes one row holding the
 * subscriber credentials, the reference id from params, the transaction as JSON and the current
 * time. doInBackground and executeInBackground both return null if the caught exception type is
 * thrown.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.database.PaymentHistoryProvider;
import com.beltera.mcs.database.operation.PaymentHistoryOperation$IOException;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PaymentHistoryInsertTask extends DatabaseTask {
    private String referenceId;

    /**
     * The action string is stored as the parent's key, and params and results are kept on the
     * parent fields, where insertPaymentHistory later reads them.
     */
    public PaymentHistoryInsertTask(String mAction, Map<String, Object> mParams, Map<String, Object> mResults, ConnectorCallback mCallback) {
        super.params = mParams;
        super.results = mResults;
        super.callback = mCallback;
        super.key = mAction;
    }

    @Override
    protected String executeInBackground(Context... args) {
        try {
            // Rows are written before the parent's work runs. At least one Context must be passed,
            // because args[0] is read directly.
            insertPaymentHistory(args[0]);

            return super.executeInBackground(args);
        } catch (PaymentHistoryOperation$IOException e) {
            return null;
        }
    }

    public void insertPaymentHistory(Context context){
        ContentValues values = new ContentValues();
        // A status of "0" passes. A non-numeric status becomes -1 in parseInteger, so nothing is
        // inserted.
        if(results != null && results.containsKey(StringDecoder2.decodeString(3477, ""))
                && parseInteger(((Map) results.get(StringDecoder2.decodeString(3127, ""))).get(StringDecoder2.decodeString(6, "")).toString()) == 0){
            // String.valueOf turns a missing params entry into the text "null" rather than a null
            // value.
            referenceId = String.valueOf(params.get(StringDecoder2.decodeString(4, "")));


            List<Object> transactionList = (List) results.get(StringDecoder2.decodeString(88, ""));

            if(!transactionList.isEmpty()) {
                for (Object o : transactionList) {
                    // A single ContentValues is reused, so each pass overwrites the same four keys
                    // before its insert.
                    String values1 = null;
                    values.put(StringDecoder2.decodeString(8, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                    values.put(StringDecoder2.decodeString(6, ""), referenceId);
                    try {
                        // If toJson throws JSONException, values1 stays null and that column is
                        // stored as null.
                        values1 = OnDotAppUtils.toJson(o).toString();
                    } catch (JSONException ignored) {

                    }
                    values.put(StringDecoder2.decodeString(-63, ""), values1);
                    values.put(StringDecoder2.decodeString(629, ""), new Date().getTime());

                    // One insert runs per transaction, so three transactions give three rows that
                    // share the same referenceId and credentials.
                    context.getContentResolver().insert(PaymentHistoryProvider.e, values);
                }
            }
        }
    }

    // returns -1 when the value is not a number
    private Integer parseInteger(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        try {
            // The cast needs a runtime Context[] array. A plain Object[] would throw
            // ClassCastException.
            return executeInBackground((Context[]) args);
        } catch (PaymentHistoryOperation$IOException e) {
            return null;
        }
    }
}
