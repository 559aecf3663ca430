/*
 * Loads rows from a database cursor off the main thread and hands them to a callback. The
 * operation code picks the path. Codes 101, 102, 104 and 105 build OndotTransaction objects, and
 * each one is joined with enrichment data queried through the content resolver. Code 103 turns
 * each row into a spend entry. The collectors store their list in the result field, and
 * onPostExecute passes that field, not the returned value, to the listener. It then removes the
 * task from the shared pending list.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.spendinsights.database.MySpendTransactionOperation;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The first Context given to execute serves both for row conversion and for the enrichment query;
 * all other inputs come through the constructor.
 */
public class  TransactionLoadTask extends OnDotAsyncTask<Context, Integer, Object>
{
    /**
     * Receives the operation, the collected result, the request code and the tag together, so a
     * caller can match the answer to its request.
     */
    private final ResultCallback6 listener;
    private final int operation;
    private final Cursor cursor;
    private final int requestCode;
    private final String tag;
    /**
     * Shared list of running tasks; this task removes itself from it after calling the listener.
     */
    private List<TransactionLoadTask> pendingTasks;
    /**
     * Written by the collectors on the background thread and read in onPostExecute. It stays null
     * when the code matches no path, the cursor is null or closed, or an exception ends the work
     * early.
     */
    private Object result = null;

    public TransactionLoadTask(int operation,
                               ResultCallback6 listener,
                               Cursor cursor,
                               int requestCode,
                               String tag,
                               List<TransactionLoadTask> pendingTasks)
    {
        this.listener = listener;
        this.operation = operation;
        this.cursor = cursor;
        this.requestCode = requestCode;
        this.tag = tag;
        this.pendingTasks = pendingTasks;
    }

    @Override
    protected Object doInBackground(Context... params)
    {
        // runInBackground handles general exceptions itself; this catch turns a
        // MySpendTransactionOperation.ArrayOutOfBoundsException that still reaches it into a null
        // return.
        try
        {
            return runInBackground(params);
        }
        catch (MySpendTransactionOperation.ArrayOutOfBoundsException e)
        {
        }
        return null;
    }

    protected Object runInBackground(Context... params)
    {
        try
        {

            // Any code other than 101 to 105 falls through to null. A missing params[0] throws,
            // and that exception is logged below and null is returned.
            if (operation == 101 || operation == 104 || operation == 105 || operation == 102) {
                return collectTransactions(params[0], operation, cursor);
            } else if(operation == 103)
                return collectSpendRows(params[0], operation, cursor);
        }
        catch(Exception e)
        {
            // Only the message is logged and the error is not passed on, so the listener still
            // fires with whatever result holds, often null.
            new AppLogger().logDebug(StringDecoder2.decodeString(42,""),e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object object)
    {

        // The listener gets the result field rather than the object argument. For code 102 the two
        // differ: the field holds the list while the returned value is null.
        listener.onResult(operation,result,requestCode,tag);

        super.onPostExecute(object);
        // Removal comes after the callback, so during onResult this task is still in the pending
        // list.
        pendingTasks.remove(this);
    }

    private Object collectSpendRows(Context applicationContext, int operation, Cursor cursor)
    {
        // The operation is checked again here, so a call with any other code returns null and
        // leaves result untouched.
        if(cursor != null && !cursor.isClosed() && operation == 103)
        {
            List<Object> rows = new ArrayList<>();
            // isClosed is checked on every pass, so a cursor closed mid-loop stops iteration and
            // keeps the rows read so far.
            while(!cursor.isClosed() && cursor.moveToNext())
            {
                rows.add(MySpendActivity.readSpendRow(cursor, applicationContext));
            }
            // This path closes the cursor it was given; the transaction path leaves its cursor
            // open.
            if(!cursor.isClosed())
            {
                cursor.close();
            }
            result = rows;
            return rows;
        }
        return null;
    }
    private Object collectTransactions(Context applicationContext, int operation, Cursor cursor)
    {
        List<OndotTransaction> rows = new ArrayList<>();
        // A null or closed cursor returns before result is set, so the listener receives null
        // rather than an empty list.
        if(cursor == null || cursor.isClosed())
        {
            return null;
        }
        while(!cursor.isClosed() && cursor.moveToNext())
        {
            String transId = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
            String transactionId = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1007, "")));
            OndotTransaction transaction = new OndotTransaction();
            transaction.setTransactionReferenceId(transId);
            transaction.setTransMerchant(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(585, ""))));
            // The date is parsed from a string column; null or unparsable text becomes 0 through
            // parseLongOrZero.
            transaction.setTransDate(parseLongOrZero(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5,"")))));
            // The double is turned into its Java string form, so 12.5 becomes "12.5" and 3 becomes
            // "3.0".
            transaction.settransAmount(cursor.getDouble(cursor.getColumnIndex(StringDecoder2.decodeString(1829,"")))+"");
            transaction.settransStatus(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3, ""))));
            transaction.settag("");
            transaction.setalertStatus(StringDecoder2.decodeString(1325, ""));
            transaction.settranCurrency(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(799,""))));
            transaction.settranType(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(6  ,""))));
            transaction.setCity(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1  ,""))));
            transaction.settransMerchantAddress("");
            transaction.setcardUsed("");
            transaction.setactNumber("");
            // The posted date is fixed at Long.MIN_VALUE for every row instead of being read from
            // the cursor.
            transaction.setpostedDate(- 9223372036854775808L);
            transaction.setGeneratedAlert("");

            CofStatus cofStatus = new CofStatus();
            // Each flag is assigned only when its guard column is non-null; otherwise CofStatus
            // keeps the value it had on construction. The comparison ignores case, so any casing
            // of the expected text gives true.
            if(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(154, ""))) !=null)
            {
                cofStatus.setActive(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1287,""))).equalsIgnoreCase(StringDecoder2.decodeString(3,"")));
            }
            if(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(10, ""))) !=null)
            {
                cofStatus.setNeedCofFeedback(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(133,""))).equalsIgnoreCase(StringDecoder2.decodeString(5,"")));
            }
            cofStatus.setStatusReason(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(6,""))));
            cofStatus.setDetectionReason(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1189,""))));
            cofStatus.setCofType(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3,""))));
            cofStatus.setMerchantClassId(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(166,""))));
            cofStatus.setMerchantClass(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, ""))));
            transaction.setCofStatus(cofStatus);

            transaction.setTransactionId(transactionId);
            transaction.setCardReferenceId(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(39,""))));
            transaction.setCardNumberMask(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(915, ""))));
            // The raw column value is passed along with the localized yes and no texts, and
            // OndotTransaction does any mapping between them.
            transaction.setalertGenerated(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(4,""))), applicationContext.getString(R.string.app_global_yes_text), applicationContext.getString(R.string.app_global_no_text));
            transaction.settranSubType(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5,""))));
            transaction.setTransactionGroupId(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1269,""))));
            transaction.setMerchantPostalCode(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(1681,""))));
            transaction.setMerchantType(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(819, ""))));
            transaction.setState(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(169, ""))));
            transaction.setCountryCode(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3,""))));
            // The country comes from a lookup on the country code and group id, so both setters
            // above must run first.
            transaction.setCountry(DialogHelper.findMatchingValue(applicationContext,transaction.getCountryCode(),transaction.getTransactionGroupId()));
            transaction.setSubscriberLat(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(6,""))));
            transaction.setSubscriberLong(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(26,""))));
            transaction.setSubscriberLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(3,""))));
            transaction.setTransactionLatitude(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(-35,""))));
            transaction.setTransactionLongitude(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(127,""))));
            transaction.setPostalCodeLatitude(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(189,""))));
            transaction.setPostalCodeLongitude(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(4,""))));
            transaction.setPostalCodeLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(131,""))));
            Uri uri;
            ContentResolver resolver;
            // Query the enrichment rows stored for this transaction reference
            StringBuilder selectionBuilder = new StringBuilder();
            // The selection is the decoded text followed directly by the reference id read above.
            // No selection arguments are used, so the id text becomes part of the where clause.
            selectionBuilder.append(StringDecoder2.decodeString(4, "")).append(transId);
            String selection = selectionBuilder.toString();
            selectionBuilder = new StringBuilder();
            selectionBuilder.append(EnrichmentDataProvider.BASE_URI).append("");
            String uriString = selectionBuilder.toString();
            uri = Uri.parse(uriString);
            resolver = applicationContext.getContentResolver();
            // The projection comes from StringTables.getHeaders(); no selection arguments or sort
            // order are given.
            Cursor enrichmentCursor = resolver.query(uri, StringTables.getHeaders(), selection, null, null);
            if(enrichmentCursor != null)
            {
                // Every matching row overwrites the enrichment data, so with several rows the last
                // one wins. A row that fails to parse sets the data to null even after an earlier
                // row succeeded.
                while(enrichmentCursor.moveToNext())
                {
                    int index = enrichmentCursor.getColumnIndex(StringDecoder2.decodeString(-68,""));
                    String value = enrichmentCursor.getString(index);
                    EnrichmentData enrichmentData;
                    try
                    {
                        Gson gson = new Gson();
                        // The stored value goes through convertValue before Gson reads it into
                        // EnrichmentData. A failure in either step is logged and counts as no
                        // enrichment, so the load carries on.
                        value = OnDotAppUtils.convertValue((Object) value).toString();
                        enrichmentData = gson.fromJson(value, EnrichmentData.class);
                    }
                    catch(Exception e)
                    {
                        new AppLogger().logDebug(StringDecoder2.decodeString(-19,""),e.getMessage());
                        enrichmentData = null;
                    }
                    transaction.setEnrichmentData(enrichmentData);
                }
                // Each enrichment cursor is closed before the next transaction row is read.
                if(!enrichmentCursor.isClosed())
                {
                    enrichmentCursor.close();
                }
            }
            rows.add(transaction);
        }


        // Codes 101, 104 and 105 return the list. Code 102 reaches the branch below, which also
        // stores the list but returns null, so only the listener sees it.
        if(operation == 104 || operation == 101 || operation == 105)
        {
            result = rows;

            return rows;
        }
        result = rows;
        return null;
    }
    /**
     * Turns nullable numeric text into a long. Null, non-numeric text such as "abc", or
     * out-of-range text such as "99999999999999999999" all give 0L. For null, the branch reaches
     * 0L by letting parseLong fail on empty text.
     */
    private long parseLongOrZero(String value)
    {
        try
        {
            if(value != null)
            {
                return Long.parseLong(value);
            }
            return Long.parseLong("");
        }
        catch(MySpendTransactionOperation.ArrayOutOfBoundsException | NumberFormatException e)
        {
            return 0L;
        }
    }
}
