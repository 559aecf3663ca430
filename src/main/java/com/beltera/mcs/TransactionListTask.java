/*
 * Builds the rows of a transaction screen on a background thread: doInBackground calls
 * loadTransactions, which runs buildTransactionList, and onPostExecute passes the result to the
 * callback through deliverResult. Each cursor row becomes an OndotTransaction filled from its
 * columns, labelled with its card type from the cards provider and given enrichment data from a
 * second provider query. Pending transactions are emitted first under their own header, then all
 * transactions are sorted by compareTransactions and grouped under date headers with separator
 * rows between groups. The context must be a TransactionActivity, since every row is created as an
 * inner object of it, and the cursor and the transactions list are kept on the task between runs.
 */
package com.beltera.mcs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.transaction.TransactionListDataParseTask$ParseException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * Async task that loads transactions from a cursor, merges their enrichment data and groups them by date
 */
public class TransactionListTask extends OnDotAsyncTask<Void, Void, ArrayList<BaseActivity.TransactionRow>> {
    /**
     * Column names for the enrichment query, assigned once in the static block; it stays null when
     * decoding them throws.
     */
    private static final String[] projection;
    /**
     * Supplied by the caller and read forward with moveToNext, so a second run reads no rows
     * unless the cursor is moved back before it; the task never closes it.
     */
    private Cursor cursor;
    private Context context;
    private TransactionsCallback callback;
    /**
     * Reused across runs: cleared at the start of buildTransactionList and later sorted in place.
     */
    ArrayList<OndotTransaction> transactions;
    AppLogger logger = new AppLogger();

    static {
        // A local is filled first so the static final field is assigned exactly once, whether
        // decoding succeeds or throws.
        String[] keys = null;
        try {
            keys = new String[]
                    {StringDecoder2.decodeString(134, ""),
                            StringDecoder2.decodeString(205, ""),
                            StringDecoder2.decodeString(777, "")};

        } catch (TransactionListDataParseTask$ParseException e) {
            // the projection stays null when the column names cannot be decoded
        }
        projection = keys;
    }

    /**
     * Loads, orders, and groups transaction data
     * @param parameters parameters passed in to the AsyncTask
     * @return The list of transactions
     */
    protected ArrayList<BaseActivity.TransactionRow> loadTransactions(Void... parameters){
        // Returns null when the cursor is null or already closed, and the callback then receives
        // null.
        return buildTransactionList();
    }

    /**
     * Attempt to determine the card type and
     * card number for the transaction.
     *
     * @param context   App Context used to get the String values.
     * @param o_trans   Transaction to get the card type for.
     */
    @SuppressLint("Range")
    private void applyCardTypeLabel(final Context context, final OndotTransaction o_trans) {
        String s_ref = o_trans.getCardReferenceId();
        String s_Type = null;
        // Default card value, kept when the cards query returns no rows.
        String s_card = context.getApplicationContext().getString(R.string.app_default_group_id);

        StringBuilder qUri = new StringBuilder();
        // The query URI is the cards content URI with the card reference id appended, selecting
        // that card's rows.
        qUri.append(CardsProvider.CONTENT_URI);
        qUri.append("");
        qUri.append(s_ref);

        Uri uri = Uri.parse(qUri.toString());

        Cursor ret = context.getContentResolver().query(uri,
                new String[]{StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 3)},
                null, null, null);

        if(ret != null) {
            // With several matching rows the values of the last row win.
            while (ret.moveToNext()){
                s_Type = ret.getString(ret.getColumnIndex(StringDecoder.decodeString("", 3)));
                s_card = ret.getString(ret.getColumnIndex(StringDecoder.decodeString("", 1075)));
            }

            if(!ret.isClosed()){
                ret.close();
            }
        }
        try {
            // The label ends with the last four characters of the masked number: for "XXXX1234"
            // the length is 8, i_start is 4 and substring(4, 8) gives "1234". A mask shorter than
            // four characters or a null mask throws, and the exception is swallowed, so the label
            // is left unset.
            String loc = o_trans.getCrdNoMask();
            int i_cardLenDifference = 4;
            String s_value = o_trans.getCrdNoMask();
            int i_start = s_value.length() - i_cardLenDifference;
            String s_loc2 = loc.substring(i_start, o_trans.getCrdNoMask().length());
            // Label is the resolved card type value, then the card number prefix text, then those
            // four characters.
            o_trans.setCardTypeLabel(AppSettings.resolveValue
                    (context.getApplicationContext(), s_Type, s_card)
                    + context.getString(R.string.app_card_number_prefix_text) + s_loc2);
        } catch (Exception ignored) { }
    }

    /**
     * Loads and applies ordering/grouping for transactions.
     *
     * @return  A sorted set of data sorted by the date of the transaction.
     */
    @SuppressLint("Range")
    private ArrayList<BaseActivity.TransactionRow> buildTransactionList() {
        // Created on first use and cleared every run, so transactions from an earlier run are not
        // listed twice.
        if(transactions == null){
            transactions = new ArrayList<>();
        }
        transactions.clear();

        /*
          Load transaction data and merge it with the enrichment data of each transaction
         */
        if(cursor != null && !cursor.isClosed()){
            // Throws ClassCastException unless the context is a TransactionActivity; the activity
            // is needed to create the inner row objects.
            TransactionActivity activity = (TransactionActivity) context;
            // The closed check is repeated on every pass, so the loop stops as soon as the cursor
            // is closed.
            while(!cursor.isClosed() && cursor.moveToNext()){
                String loc = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6)));
                OndotTransaction o_trans = new OndotTransaction();
                // The reference id is also used below to build the selection for this
                // transaction's enrichment rows.
                o_trans.setTransactionReferenceId(loc);

                o_trans.setTransMerchant(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 89))));

                // A date that fails to parse is stored as 0, per parseTransactionDate.
                o_trans.setTransDate(parseTransactionDate(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 91)))));

                // The amount is kept as the text of the double, so 12.5 becomes "12.5".
                o_trans.settransAmount(""+ cursor.getDouble(cursor.getColumnIndex(StringDecoder.decodeString("", 5))));
                o_trans.settransStatus(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 987))));

                // Fields with no cursor column get fixed placeholder values; the posted date is
                // Long.MIN_VALUE.
                o_trans.settag("");
                o_trans.setalertStatus(StringDecoder.decodeString("", 2067));

                o_trans.settranCurrency(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 92))));
                o_trans.settranType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 127))));
                o_trans.setCity(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1323))));

                o_trans.settransMerchantAddress("");
                o_trans.setcardUsed("");
                o_trans.setactNumber("");
                o_trans.setpostedDate(Long.MIN_VALUE);
                o_trans.setGeneratedAlert("");

                String disputable = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 4)));
                // The disputable flag is only set when the column has text; otherwise it is left
                // untouched.
                if(!TextUtils.isEmpty(disputable)) {
                    o_trans.setDisputable(Boolean.parseBoolean(disputable));
                }

                String offNetwork = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 4)));
                // Unlike the disputable flag, off-network is set to false when the column is
                // empty, and compareTransactions orders on this flag.
                if(!TextUtils.isEmpty(offNetwork)) {
                    o_trans.setIsOffNetwork(Boolean.parseBoolean(offNetwork));
                }
                else {
                    o_trans.setIsOffNetwork(false);
                }

                o_trans.setDisputableInfo(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 69))));

                // The localized yes and no strings are passed along with the raw column value.
                o_trans.setalertGenerated(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 399))),
                        context.getString(R.string.app_global_yes_text),
                        context.getString(R.string.app_global_no_text));

                o_trans.settranSubType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -34))));
                o_trans.setTransactionGroupId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6))));
                o_trans.setCountry(DialogHelper.findMatchingValue(
                        context,
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 123))),
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6)))));
                o_trans.setMccCode(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 567))));

                o_trans.setMerchantPostalCode(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3))));
                o_trans.setMerchantType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -115))));
                o_trans.setState(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -54))));
                o_trans.setSubscriberLat(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 4))));
                o_trans.setSubscriberLong(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 46))));
                o_trans.setSubscriberLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 2079))));
                o_trans.setTransactionLatitude(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 46))));
                o_trans.setTransactionLongitude(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6))));
                o_trans.setPostalCodeLatitude(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -116))));
                o_trans.setPostalCodeLongitude(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1287))));
                o_trans.setPostalCodeLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 5))));

                o_trans.setCardNumberMask(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -1))));

                // Selection text that ties the enrichment rows to this transaction's reference id.
                StringBuilder conditionBuilder = new StringBuilder();
                conditionBuilder.append(StringDecoder.decodeString("", 1071));
                conditionBuilder.append(loc);

                String condition = conditionBuilder.toString();

                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append(EnrichmentDataProvider.CONTENT_URI);
                uriBuilder.append("");
                String uriString = uriBuilder.toString();

                Uri uri = Uri.parse(uriString);
                // Card-on-file status is built from the same cursor row before any provider is
                // queried.
                CofStatus status = new CofStatus();

                // The active flag is only set when this column is non-null; the comparison ignores
                // case.
                if(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1715))) != null) {
                    status.setActive(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 119)))
                            .equalsIgnoreCase(StringDecoder.decodeString("", 75)));
                }

                status.setStatusReason(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6))));
                status.setDetectionReason(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 637))));
                status.setCofType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1591))));

                // The feedback flag follows the same pattern and is only set when its guarding
                // column is non-null.
                if(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3))) != null) {
                    status.setNeedCofFeedback(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 73)))
                            .equalsIgnoreCase(StringDecoder.decodeString("", 4)));
                }
                status.setMerchantClass(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 50))));
                status.setMerchantClassId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 125))));

                o_trans.setCofStatus(status);
                // Runs one cards-provider query for this transaction, so a cursor of N
                // transactions causes N cards queries and N enrichment queries.
                applyCardTypeLabel(context, o_trans);

                Cursor c_cards = context.getContentResolver().query(uri, projection, condition, null, null);
                // Each enrichment row overwrites the previous one, so only the last row remains; a
                // row with a null payload or a failed parse sets the data to null.
                while(c_cards.moveToNext()){
                    EnrichmentData data = null;
                    String enrichmentData = c_cards.getString(c_cards.getColumnIndex(StringDecoder.decodeString("", 5)));
                    if(enrichmentData != null) {
                        try {
                            Gson gsonObj = new Gson();
                            String value = null;
                            if (Integer.parseInt("") == 0) {
                                value = OnDotAppUtils.decodeValue((Object) enrichmentData).toString();
                            }
                            data = gsonObj.fromJson(value, EnrichmentData.class);
                        } catch (Exception ex) {
                            // Parse failures are logged and do not stop the loop; the transaction
                            // keeps null enrichment data.
                            logger.logDebugWithThrowable(StringDecoder.decodeString("", 65), ex.getMessage(), ex);
                        }
                    }
                    o_trans.setEnrichmentData(data);
                }

                // Closed after each transaction so cursors do not build up over the loop.
                if(!c_cards.isClosed()){
                    c_cards.close();
                }

                transactions.add(o_trans);
            }

            /*
              Put pending transactions under their own header
             */
            ArrayList<String> groups = new ArrayList<>();
            ArrayList<BaseActivity.TransactionRow> retList = new ArrayList<>();
            retList.clear();

            // First pass, in cursor order before sorting: transactions with a matching status and
            // a date newer than the pending threshold go under the pending header.
            for(OndotTransaction o_trans : transactions){
                if(o_trans.gettransStatus() != null &&
                        o_trans.gettransStatus().equalsIgnoreCase(StringDecoder.decodeString("", 15)) &&
                        isPendingTransaction(o_trans.getTransDate())) {
                    // The groups list records headers already emitted, so the pending header
                    // appears at most once and only when a pending transaction exists.
                    if(!groups.contains(context.getString(R.string.header_pending_transaction))) {
                        groups.add(activity.getString(R.string.header_pending_transaction));
                        retList.add(activity.new HeaderRow(activity.getString(R.string.header_pending_transaction), context));
                    }

                    BaseActivity.TransactionRow row = activity.new TransactionItemRow(o_trans);
                    // A row is skipped when retList already holds one equal to it, as decided by
                    // TransactionItemRow's equals.
                    if(!retList.contains(row)) {
                        retList.add(row);
                    }
                }
            }

            ArrayList<String> downloadedIds = new ArrayList<>();

            String dateFormat = StringDecoder.decodeString("", 1595);
            // Sorts the shared list in place using the order defined in compareTransactions.
            Collections.sort(transactions,
                    (o_trans1, o_trans2) -> compareTransactions(dateFormat, o_trans1, o_trans2));


            /*
              Build the list grouped by the date the transactions occurred on
             */
            for(OndotTransaction o_trans : transactions){
                downloadedIds.add(o_trans.getTransactionReferenceId());
                // Transactions with this status are left out of the date groups.
                if(o_trans.gettransStatus() != null &&
                        o_trans.gettransStatus().equalsIgnoreCase(StringDecoder.decodeString("", 99))) {
                    continue;
                }

                // The header text is the date formatted with a second pattern, so transactions
                // whose dates format to the same text share one header.
                String s_transDate = LocaleDateUtils.formatLocalizedDate(
                        context.getApplicationContext(),
                        o_trans.getTransDate(),
                        StringDecoder.decodeString("", 205),
                        false
                );

                // A new date text opens a group; a separator goes before its header unless the
                // list is still empty, so the first header has none, but a date header that
                // follows the pending group gets one.
                if(!groups.contains(s_transDate)){
                    groups.add(s_transDate);
                    if(!retList.isEmpty()) {
                        retList.add(activity.new SeparatorRow(context));
                    }

                    retList.add(activity.new HeaderRow(s_transDate, context));
                }

                BaseActivity.TransactionRow row = activity.new TransactionItemRow(o_trans);
                if(!retList.contains(row)) {
                    retList.add(row);
                }
            }

            // Only the local header bookkeeping is cleared; retList is returned intact.
            groups.clear();
            return retList;
        }
        return null;
    }

    /**
     * Compares transactions based on attributes
     * @param dateFormat -The date format used to interpret formats
     * @param o_trans1 -The left hand operand to compare
     * @param o_trans2 -The right hand operand to compare
     *
     * @return  a negative value if o_trans1 should sort before o_trans2,
     *          0 if o_trans1 and o_trans2 take the same position in sort,
     *          a positive value if o_trans1 should sort after o_trans2
     */
    private int compareTransactions(String dateFormat, OndotTransaction o_trans1, OndotTransaction o_trans2) {

        // Both dates are formatted again on every comparison with the pattern passed in from the
        // sort.
        String s_transDate1 = LocaleDateUtils.formatLocalizedDate(
                context.getApplicationContext(),
                o_trans1.getTransDate(),
                dateFormat,
                false
        );

        String s_transDate2 = LocaleDateUtils.formatLocalizedDate(
                context.getApplicationContext(),
                o_trans2.getTransDate(),
                dateFormat,
                false
        );

        CompareToBuilder compareToBuilder = new CompareToBuilder();
        // Order: formatted date text descending (arguments reversed), then off-network ascending
        // so false comes before true, then raw timestamp descending, then reference id descending.
        // The date texts are compared as strings, so this key follows the text the pattern
        // produces. CompareToBuilder puts null before non-null values.
        return (compareToBuilder.append(s_transDate2, s_transDate1)
                .append(o_trans1.getIsOffNetwork(), o_trans2.getIsOffNetwork())
                .append(o_trans2.getTransDate(), o_trans1.getTransDate())
                .append(o_trans2.getTransactionReferenceId(), o_trans1.getTransactionReferenceId()).toComparison());
    }


    /**
     * Calls the transactions delivered callback on success of the AsyncTask
     * @param loadedTransactions -The merged set of transactions grouped by date
     */
    protected void deliverResult(ArrayList<BaseActivity.TransactionRow> loadedTransactions) {
        // The super call runs before the callback.
        super.onPostExecute(loadedTransactions);
        try {
            // A missing callback is tolerated, and an exception thrown by the callback is logged
            // rather than passed on.
            if (callback != null) {
                callback.onTransactionsReady(loadedTransactions);
            }
        } catch (Exception ex) {
            logger.logDebug(StringDecoder.decodeString("", 107),
                    StringDecoder.decodeString("", 6) + ex.getMessage());
        }
    }

    /**
     * Parses a transaction date from a string value to a long
     * @param value The String value of the date in milliseconds
     * @return -   The long value of the date,
     *          or 0 if unable to parse the string as a long
     */
    private long parseTransactionDate(String value) {
        // For "12345" the result is 12345L.
        try {
            if(value != null) {
                return Long.parseLong(value);
            } else {
                return Long.parseLong("");
            }
        } catch (TransactionListDataParseTask$ParseException e) {
            return 0L;
        }
    }

    private boolean isPendingTransaction(long date) {
        // Threshold is 23:59:59.000 today in local time minus the configured number of days. With
        // 2 days on day D it falls at the end of day D-2, so transactions from D-1 and D count as
        // pending and anything earlier does not.
        Calendar todayCal = new GregorianCalendar();
        todayCal.set(Calendar.HOUR_OF_DAY, 23);
        todayCal.set(Calendar.MINUTE, 59);
        todayCal.set(Calendar.SECOND, 59);
        todayCal.set(Calendar.MILLISECOND, 0);
        long threshold = todayCal.getTimeInMillis()
                - TimeUnit.DAYS.toMillis(context.getResources().getInteger
                (R.integer.app_transaction_pendingTransactionTimeout_value));

        return date > threshold;
    }

    /**
     * Create the task that loads the transaction list from the given cursor.
     * @param context   Context to work under.
     * @param c         Cursor holding the transactions.
     * @param callback  The method to call when the task is done.
     */
    public TransactionListTask(final Context context,
                               final Cursor c,
                               final TransactionsCallback callback){
        // The cursor and callback are stored as given; the caller keeps ownership of the cursor
        // and must close it.
        super();

        this.context = context;
        this.cursor = c;
        this.callback = callback;
    }

    /**
     * Defines callback methods
     */
    public interface TransactionsCallback{
        /**
         * Callback invoked when the AsyncTask loads the data
         *
         * @param loadedTransactions transactions to be loaded
         */
        void onTransactionsReady(ArrayList<BaseActivity.TransactionRow> loadedTransactions);
    }

    @Override
    protected ArrayList<BaseActivity.TransactionRow> doInBackground(Void... parameters){
        // Runs on the AsyncTask worker thread; null is returned when the parse exception is
        // caught, and the callback then receives null.
        try {
            return loadTransactions(parameters);
        } catch (TransactionListDataParseTask$ParseException e) {
            return null;
        }
    }

    /**
     * Runs on the main thread with the result of doInBackground and forwards it to deliverResult.
     */
    @Override
    protected void onPostExecute(ArrayList<BaseActivity.TransactionRow> result) {
        try {
            deliverResult(result);
        } catch (TransactionListDataParseTask$ParseException ignored) { }
    }
}
