/*
 * Background task that refreshes locally stored off-network rows for one account from a response
 * map. The constructor takes account id and name from params. doInBackground passes the contexts
 * to loadInBackground, which runs insertRecords on the first context and then returns
 * DatabaseTask's own result. insertRecords checks a nested status and stops unless it is 0. After
 * that check it deletes the account's existing provider rows and bulk-inserts one ContentValues
 * per record taken from the response list.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.beltera.mcs.database.OffNetworksProvider;
import com.beltera.mcs.database.operation.OffNetworksListOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OffNetworksSyncTask extends DatabaseTask {



    /**
     * Both default to empty strings and are replaced only when the matching params entries are
     * non-null. They scope the delete and are written into every inserted row.
     */
    private String accountId = "";
    private String accountName = "";

    /**
     * Parses a numeric status string. Any parse failure, including null input, gives -1, so only a
     * status that reads as 0 lets insertRecords go on.
     */
    private Integer onStatus(String status){

        try {

            return Integer.parseInt(status);
        }catch (Exception e){}

        return -1;
    }

    @Override
    protected String loadInBackground(Context... context) {

        try {

            // Only the first context is used, so the array must hold at least one element or
            // context[0] throws.
            insertRecords(context[0]);

            return super.loadInBackground(context);

        }catch (OffNetworksListOperation.Exception e){

            return null;
        }
    }


    /**
     * Removes this account's rows from the off-networks provider before fresh rows are inserted.
     * The selection is built up in one StringBuilder from decoded fragments and two literal "?"
     * placeholders.
     */
    private void deleteExistingRecords(Context context){

        StringBuilder selection = new StringBuilder();
        String resultFlag = "";
        int flagValue = Integer.parseInt("");
        String pendingFlag = "";
        int finalStep = 0;
        int step;
        String part;
        int first;
        int second;
        String flag;

        if(flagValue != 0){
            flag = "";
            step = 15;
            part = null;
            first = 0;
            second = 0;
        }
        else{
            part = "";
            first = -17;
            second = 21;
            step = 13;
            flag = "";
        }
        if(step != 0){
            part = StringDecoder.decodeString(part, first - second);
            flag = "";
            step = 0;
        }
        else{
            step += 6;
        }
        if(Integer.parseInt(flag) != 0){
            step += 7;
        }
        else{
            selection.append(part);
            // This "?" becomes the first bind placeholder, which receives accountId.
            part = "?";
            step += 7;
            flag = "";
        }
        int offset;
        if(step != 0){
            selection.append(part);
            part = "";
            flag = "";
            step = 0;
            offset = 11;
        }
        else{
            step += 5;
            offset = 0;
        }
        if(Integer.parseInt(flag) != 0){
            step += 5;
        }
        else{
            offset -= 31;
            part = StringDecoder.decodeString(part, offset);
            step += 14;
            flag = "";
        }
        int nextStep;
        if(step != 0){
            selection.append(part);
            part = "";
            flag = "";
            nextStep = 0;
        }
        else{
            nextStep = step + 15;
        }
        int key;
        if(Integer.parseInt(flag) != 0){
            nextStep += 8;
            key = 1;
        }
        else{
            nextStep += 10;
            key = 851;
            flag = "";
        }
        int lastStep;
        if(nextStep != 0){
            selection.append(StringDecoder.decodeString(part, key));
            flag = "";
            lastStep = 0;
        }
        else{
            lastStep = nextStep + 11;
        }
        int dividend;
        String tail;
        int divisor;
        if(Integer.parseInt(flag) != 0){
            lastStep += 14;
            dividend = 256;
            tail = null;
            divisor = 0;
        }
        else{
            lastStep += 10;
            tail = "";
            dividend = 376;
            divisor = 80;
            flag = "";
        }
        if(lastStep != 0){
            tail = StringDecoder.decodeString(tail, dividend / divisor);
            flag = "";
            lastStep = 0;
        }
        else{
            lastStep += 7;
        }
        if(Integer.parseInt(flag) != 0){
            lastStep += 5;
            pendingFlag = flag;
        }
        else{
            selection.append(tail);
            // This "?" becomes the second bind placeholder, which receives accountName.
            tail = "?";
            lastStep += 12;
        }
        if(lastStep != 0){
            selection.append(tail);
            tail = "";
        }
        else{
            finalStep = lastStep + 11;
            resultFlag = pendingFlag;
        }
        String selectionStr;
        if(Integer.parseInt(resultFlag) != 0){
            finalStep += 15;
            selectionStr = null;
        }
        else{
            selectionStr = selection.append(tail).toString();
            finalStep += 6;
        }
        ContentResolver contentResolver;
        Uri contentUri;
        if(finalStep != 0){
            contentResolver = context.getContentResolver();
            contentUri = OffNetworksProvider.CONTENT_URI;
        }
        else{
            contentResolver = null;
            contentUri = null;
        }
        // Selection arguments bind in order: accountId fills the first placeholder and accountName
        // the second. Reordering the fragments above would swap which value each placeholder
        // receives.
        contentResolver.delete(contentUri, selectionStr, new String[]{accountId, accountName});

    }

    /**
     * Returns without touching the database when results is null, lacks the expected top-level
     * entry, or carries a status that is not 0. Only after those checks does it delete old rows,
     * so a failed response leaves existing data in place.
     */
    public void insertRecords(Context context){
        if(results == null ){

            return;
        }

        int flagValue = Integer.parseInt("");
        int listKey = 1;

        if(!results.containsKey(StringDecoder2.decodeString(flagValue != 0 ? 1 : 117,""))){

            return;
        }

        Map<String,Object> statusMap = results;
        int step;
        String flag;
        int second;
        int first;

        if(Integer.parseInt("") != 0){
            step = 10;
            flag = "";
            second = 0;
            first = 0;
        }
        else{
            flag = "";
            first = 43;
            second = 23;
            step = 13;
        }
        ContentResolver resolver = null;
        String statusKey;
        if(step != 0){
            statusKey = StringDecoder2.decodeString(first * second,"");
            flag = "";
            step = 0;
        }
        else{
            step += 12;
            statusKey = null;
        }
        int nextStep;
        if(Integer.parseInt(flag) != 0){
            nextStep = step + 7;
        }
        else{
            // Descends one level, because the status is read from a nested map stored under this
            // key rather than from results itself. That nested map must be present for the next
            // get to work.
            statusMap = (Map<String,Object>) statusMap.get(statusKey);
            nextStep = step + 13;
        }
        Object status;
        OffNetworksSyncTask task;
        if(nextStep != 0){
            status = statusMap.get(StringDecoder2.decodeString(6,""));
            task = this;
        }
        else{
            status = null;
            task = null;
        }

        // Any non-zero or unparseable status stops here, before anything is deleted.
        if(task.onStatus(status.toString()).intValue() != 0){

            return;
        }

        // Deletion runs before the record list is read. If that list turns out to be missing or
        // empty, the method returns and the account is left with no rows.
        deleteExistingRecords(context);

        int listStep;
        String listFlag;
        int base;
        Map<String,Object> map;
        if(Integer.parseInt("") != 0){
            listStep = 11;
            listFlag = "";
            base = 0;
            map = null;
        }
        else{
            map = results;
            base = -60;
            listFlag = "";
            listStep = 13;
        }
        String seed;
        if(listStep != 0){
            listKey = base + 19;
            seed = "";
            listFlag = "";
        }
        else{
            seed = null;
        }
        // The record list comes from the top-level results map, not from the nested status map
        // read above.
        List<Object> records = (List<Object>) (Integer.parseInt(listFlag) != 0 ? null : map.get(StringDecoder2.decodeString(listKey, seed)));

        if(records == null || records.isEmpty()){

            return;
        }

        // Only the first list element is used. Its nested entry holds the actual rows, and any
        // further elements are ignored.
        Object firstRecord = records.get(0);
        if(firstRecord == null){
            return;
        }

        Map<String,Object> mapO = (Map<String,Object>) firstRecord;
        String key;
        if(Integer.parseInt("") != 0){
            key = null;
        }
        else{
            key = StringDecoder2.decodeString(138,"");
        }
        if(mapO.containsKey(key) && mapO.get(key) != null){
            records = (List<Object>) mapO.get(key);

            if(records == null || records.isEmpty()){

                return;
            }


            List<ContentValues> values = new ArrayList<ContentValues>();

            for (Object item : records) {

                int dateStep = 9;
                Map<String,Object> record;
                int recordStep;
                if(Integer.parseInt("") != 0){
                    record = null;
                    recordStep = 9;
                }
                else{
                    // Each item must be a map; a non-map item fails this cast and aborts the whole
                    // insert.
                    record = (Map<String,Object>) item;
                    recordStep = 13;
                }
                ContentValues recordValue;
                if(recordStep != 0){
                    recordValue = new ContentValues();
                }
                else{
                    record = null;
                    recordValue = null;
                }


                if(record.get(StringDecoder2.decodeString(-61,""))!= null) {


                    // Date handling has its own try, so a missing or malformed date only leaves
                    // that row without its date column instead of dropping the row.
                    try {
                        Object rawValue = record.get(StringDecoder2.decodeString(649,""));
                        String dateFlag;
                        int minuend;
                        int subtrahend;
                        String rawdate;
                        if(Integer.parseInt("") != 0){
                            dateFlag = "";
                            minuend = 0;
                            subtrahend = 0;
                            rawdate = null;
                        }
                        else{
                            rawdate = rawValue.toString();
                            dateFlag = "";
                            dateStep = 5;
                            subtrahend = -57;
                            minuend = -10;
                        }
                        String rawDateformat;
                        if(dateStep != 0){
                            rawDateformat = StringDecoder2.decodeString(minuend - subtrahend, "");
                            dateFlag = "";
                            dateStep = 0;
                        }
                        else{
                            dateStep += 11;
                            rawDateformat = null;
                        }
                        int formatDividend;
                        int formatDivisor;
                        if(Integer.parseInt(dateFlag) != 0){
                            dateStep += 12;
                            formatDividend = 256;
                            formatDivisor = 256;
                        }
                        else{
                            dateStep += 7;
                            formatDividend = 1115;
                            formatDivisor = 250;
                        }


                        // LocaleDateUtils converts the raw date string from one pattern to
                        // another. Both patterns are decoded just above.
                        String formatteddate = LocaleDateUtils.reformatDateString(rawdate, rawDateformat,
                                dateStep != 0 ? StringDecoder2.decodeString(formatDividend / formatDivisor, "") : null);
                        recordValue.put(StringDecoder2.decodeString(161, ""), formatteddate);
                    } catch (Exception e) {
                    }
                }

                // Each optional field is copied in its string form only when its source entry is
                // non-null.
                if(record.get(StringDecoder2.decodeString(111,"")) != null){
                    recordValue.put(StringDecoder2.decodeString(42,""),record.get(StringDecoder2.decodeString(7,"")).toString());
                }

                if(record.get(StringDecoder2.decodeString(6,"")) != null){
                    recordValue.put(StringDecoder2.decodeString(969,""),record.get(StringDecoder2.decodeString(141,"")).toString());
                }

                if(record.get(StringDecoder2.decodeString(2891,"")) != null){
                    recordValue.put(StringDecoder2.decodeString(6,""),record.get(StringDecoder2.decodeString(4,"")).toString());
                }

                // Every row is stamped with the same account id and name that the delete passes as
                // its selection arguments.
                recordValue.put(StringDecoder2.decodeString(4,""),accountId);

                if(Integer.parseInt("") == 0){
                    recordValue.put(StringDecoder2.decodeString(45,""),accountName);
                }
                // Adds the insert time as milliseconds from Date.getTime.
                recordValue.put(StringDecoder2.decodeString(149,""),new Date().getTime());

                values.add(recordValue);
            }

            // Guards against calling bulkInsert with an empty batch.
            if(values.isEmpty()){
                return;
            }

            int recordCount = values.size();

            ContentValues[] valuesArray;
            if(Integer.parseInt("") != 0){
                valuesArray = null;
            }
            else{
                valuesArray = new ContentValues[recordCount];
                resolver = context.getContentResolver();
            }

            // toArray fills the pre-sized array, so all rows of the batch go to the provider in a
            // single bulkInsert call.
            resolver.bulkInsert(OffNetworksProvider.CONTENT_URI,values.toArray(valuesArray));
        }



    }



    public OffNetworksSyncTask(String key, Map<String,Object> params, Map<String, Object> results, ConnectorCallback callback){
        // The inputs are stored on inherited fields first, and params is then dereferenced, so
        // params must be non-null.
        this.params = params;
        this.results = results;
        this.callback = callback;
        this.key = key;


        // Account id and name are copied with toString only when their entries are present;
        // otherwise they stay empty.
        if(this.params.get(StringDecoder2.decodeString(2183,"")) != null){
            accountId = this.params.get(StringDecoder2.decodeString(5,"")).toString();
        }

        if(this.params.get(StringDecoder2.decodeString(833,"")) != null){
            accountName = this.params.get(StringDecoder2.decodeString(4,"")).toString();
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // The cast succeeds only when the caller passed an actual Context array, not an Object
            // array that merely holds contexts.
            return loadInBackground((Context[])params);
        }catch (OffNetworksListOperation.Exception e){
            return null;
        }
    }

}
