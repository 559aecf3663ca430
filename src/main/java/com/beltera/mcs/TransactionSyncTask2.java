/*
 * Turns a transaction-list response map into content-provider rows as a background task:
 * doInBackground and loadInBackground hand the first Context to syncTransactions before deferring
 * to DatabaseTask. syncTransactions checks the header status, flattens each non-empty transaction
 * map into a ContentValues row plus optional attribute and enrichment rows, and bulk-inserts each
 * group through TransactionsProvider, TransactionAttributeProvider and EnrichmentDataProvider.
 * Along the way it records the returned count and paging flag on the shared
 * TransactionsCurrentValue and appends ids to lists held by ViewConstants. When no further page is
 * expected, it issues deletes whose arguments are those ids. When the list preference is on and a
 * session exists, dispatchToUi runs on the UI thread to pass the id lists to a UiMessenger and
 * refresh card detail screens, while hasMatchingFlag and syncGroupLookup are static helpers that
 * read per-row attribute lists and group settings.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.database.operation.TransactionListOperation;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.fragment.CardDetailFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Background task that writes one page of transaction results to the local providers; all its
 * working state is local to syncTransactions except the inherited fields set by the constructor
 * and the shared singletons it updates.
 */
public class TransactionSyncTask2 extends DatabaseTask
{
    /**
     * Receives the messages for delete failures during cleanup, which are logged instead of
     * rethrown so the sync still completes.
     */
    private AppLogger errorLogger = new AppLogger();

    /**
     * Stores the already-parsed response map, the callback and the operation key in the fields
     * inherited from DatabaseTask; no work is done until the task runs.
     */
    public TransactionSyncTask2(String operationKey, Map<String, Object> results, ConnectorCallback callback)
    {
        this.results = results;
        this.callback = callback;
        this.key = operationKey;
    }

    /**
     * Runs the sync first and then the base class load, so anything the base class does sees the
     * rows already inserted.
     */
    @Override
    protected String loadInBackground(Context... params)
    {
        try
        {
            // Only the first Context is used, so callers must pass at least one, and for the UI
            // refresh path it must be an Activity.
            syncTransactions(params[0]);
            // The base class result is returned unchanged when the sync finishes without the
            // caught exception.
            return super.loadInBackground(params);
        }
        catch (TransactionListOperation.Exception exception)
        {
            // If a TransactionListOperation.Exception escapes either call, the task yields null
            // instead of failing.
            return null;
        }
    }

    /**
     * Flattens the response map into provider rows, inserts them, optionally schedules a UI
     * refresh and, on the last unfiltered page, deletes rows using the collected ids.
     */
    public void syncTransactions(Context context)
    {
        // Enrichment rows are gathered across the whole page and inserted in one bulkInsert after
        // the transaction rows.
        List<ContentValues> enrichmentData = new ArrayList<>();
        TransactionsCurrentValue shared = TransactionsCurrentValue.getSharedInstance();
        // Reset to -1 first so that a null result, a rejected status or a missing list all leave
        // the shared count at -1 instead of a stale count from an earlier page.
        shared.setNoOfTransactionReturned(-1);

        // With no results map the method does nothing beyond the reset above.
        if (this.results != null)
        {
            // Stays -1 when the header entry is absent, which the status check below then rejects.
            int status = -1;
            if (this.results.containsKey(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 5, "")))
            {
                Map<String, Object> header = (Map<String, Object>) this.results.get(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 6, ""));
                // The header's status entry must be present and its text must parse as an int,
                // otherwise Integer.parseInt throws NumberFormatException out of the task.
                status = Integer.parseInt(header.get(StringDecoder2.decodeString(87, "")).toString());
            }
            // Read once before the loop; it decides both whether the UI is refreshed after the
            // insert and whether enrichment rows are deleted during cleanup.
            boolean isListEnabled = PreferenceListStore.getInstance(context).isEnabled(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : -16, ""));

            // Only statuses 0 and 4 are processed; for example a missing header (status -1) or
            // status 1 returns here with nothing written.
            if ((status != 0) && (status != 4))
            {
                return;
            }

            // The transaction list is taken from the results map; a null list skips every insert
            // and delete below.
            List<Map<String, Object>> responseData = (List<Map<String, Object>>) this.results.get(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 525, ""));
            if (responseData != null)
            {
                shared = TransactionsCurrentValue.getSharedInstance();
                // The returned count is the raw list size, so null or empty entries that the loop
                // skips are still counted.
                shared.setNoOfTransactionReturned(responseData.size());

                List<ContentValues> values = new ArrayList<>();
                List<ContentValues> attrValues = new ArrayList<>();
                // The paging flag is only updated when its entry is present; otherwise the value
                // from an earlier call stays on the shared instance and governs the cleanup below.
                if (this.results.get(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 2009, "")) != null)
                {
                    shared = TransactionsCurrentValue.getSharedInstance();
                    // Boolean.parseBoolean gives true only for the text "true" in any letter case,
                    // so any other text clears the flag.
                    shared.setHaveNext(Boolean.parseBoolean(this.results.get(StringDecoder2.decodeString(1350 / 234, "")).toString()));
                }

                // Ids collected here and in the split list below are sent to the UI only, not used
                // in the deletes.
                ArrayList<String> transIdList = new ArrayList<>();
                ArrayList<String> splitTransIdList = new ArrayList<>();
                // Queried once before the loop; each row whose id appears in this list gets an
                // extra empty-string column, set further down.
                List<String> current = TransactionSyncTask.queryTransactionIds(context);
                // Each response entry becomes at most one transaction row, plus any number of
                // attribute rows and at most one enrichment row.
                for (Map<String, Object> tran : responseData)
                {

                    if (tran != null)
                    {
                        // A map with no entries is skipped, so it adds no row, id or attribute.
                        if (!tran.entrySet().iterator().hasNext())
                        {
                            continue;
                        }
                        // Fresh per row, so columns never leak between transactions; columns whose
                        // source entry is null are left out of the row, not stored as null.
                        ContentValues trans = new ContentValues();
                        if (Integer.parseInt("") == 0)
                        {
                            // Every row is tagged with the current subscriber credentials from
                            // MCSUserModel, so stored rows are kept apart per user.
                            trans.put(StringDecoder2.decodeString(22, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                        }
                        else
                        {
                            continue;
                        }

                        // From here each optional field follows the same pattern: when the
                        // guarding entry is non-null, the value read from the map is stored as its
                        // toString form.
                        if (tran.get(StringDecoder2.decodeString(95, "")) != null)
                        {
                            trans.put(StringDecoder2.decodeString(1375, ""), tran.get(StringDecoder2.decodeString(5, "")).toString());
                        }

                        if (tran.get(StringDecoder2.decodeString(99, "")) != null)
                        {
                            trans.put(StringDecoder2.decodeString(53, ""), tran.get(StringDecoder2.decodeString(209, "")).toString());
                        }

                        if (tran.get(StringDecoder2.decodeString(102, "")) != null)
                        {
                            trans.put(StringDecoder2.decodeString(1813, ""), tran.get(StringDecoder2.decodeString(-48, "")).toString());
                        }

                        if (tran.get(StringDecoder2.decodeString(84, "")) != null)
                        {
                            trans.put(StringDecoder2.decodeString(50, ""), tran.get(StringDecoder2.decodeString(957, "")).toString());
                        }

                        if (tran.get(StringDecoder2.decodeString(80, "")) != null)
                        {
                            trans.put(StringDecoder2.decodeString(1755, ""), tran.get(StringDecoder2.decodeString(114, "")).toString());
                        }

                        // This column has two sources: the special case below rewrites another
                        // entry's text, and any other value is copied from a separate entry.
                        if (tran.get(StringDecoder2.decodeString(4, "")) != null)
                        {
                            String text = (Integer.parseInt("") != 0) ? null : tran.get(StringDecoder2.decodeString(4, "")).toString();
                            // The comparison ignores case, so a match does not depend on how the
                            // server capitalises the value.
                            if (text.equalsIgnoreCase((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(45 * 55, ""))) // special case
                            {
                                // String.replace swaps every occurrence of the target text, not
                                // only the first, before the result is stored in the shared
                                // column.
                                String tp = tran.get(StringDecoder2.decodeString(3, "")).toString();
                                trans.put(StringDecoder2.decodeString(138, ""), tp.replace(((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(41 * 9, "")), ((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(-90 + 114, ""))));
                            }
                            else
                            {
                                trans.put(StringDecoder2.decodeString(138, ""), tran.get(StringDecoder2.decodeString(315, "")).toString());
                            }
                        }
                        if (tran.get(StringDecoder2.decodeString(-19, "")) != null)
                            trans.put(StringDecoder2.decodeString(6, ""), tran.get(StringDecoder2.decodeString(3, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(141, "")) != null)
                            trans.put(StringDecoder2.decodeString(12, ""), tran.get(StringDecoder2.decodeString(57, "")).toString());


                        // Besides copying the field, this branch records the row's id in two
                        // lists: the shared list from ViewConstants.getTransactionIds and the
                        // local transIdList.
                        if (tran.get(StringDecoder2.decodeString(4, "")) != null)
                        {
                            // The shared id list is only appended to here, never cleared, and the
                            // cleanup step later turns its whole contents into delete arguments.
                            trans.put(StringDecoder2.decodeString(5, ""), tran.get(StringDecoder2.decodeString(5, "")).toString());
                            (Integer.parseInt("") != 0 ? null : ViewConstants.getTransactionIds()).add((Integer.parseInt("") != 0 ? null : tran.get(StringDecoder2.decodeString(32, ""))).toString());
                            (Integer.parseInt("") != 0 ? null : transIdList).add((Integer.parseInt("") != 0 ? null : tran.get(StringDecoder2.decodeString(323, ""))).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(4, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(83, "")) != null)
                                trans.put(StringDecoder2.decodeString(167, ""), tran.get(StringDecoder2.decodeString(77, "")).toString());
                        }

                        // The remark is stored URL-encoded so its text keeps no raw separators;
                        // for an ASCII-compatible charset "a b&c" becomes "a+b%26c".
                        if (tran.get(StringDecoder2.decodeString(93, "")) != null)
                        {
                            String remark = tran.get(StringDecoder2.decodeString(60, "")).toString();
                            // An empty remark skips encoding and is stored as an empty string.
                            if (remark.length() > 0)
                            {
                                try
                                {
                                    // If the charset name is rejected the exception is swallowed
                                    // and the unencoded remark is stored instead.
                                    remark = URLEncoder.encode(remark, StringDecoder2.decodeString(86, ""));
                                }
                                catch (Exception e)
                                {

                                }
                            }

                            trans.put(StringDecoder2.decodeString(-12, ""), remark);
                        }
                        if (tran.get(StringDecoder2.decodeString(73, "")) != null)
                            trans.put(StringDecoder2.decodeString(1517, ""), tran.get(StringDecoder2.decodeString(5, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(559, "")) != null)
                            trans.put(StringDecoder2.decodeString(-47, ""), tran.get(StringDecoder2.decodeString(1219, "")).toString());
                        if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                            trans.put(StringDecoder2.decodeString(6, ""), tran.get(StringDecoder2.decodeString(30, "")).toString());
                        if (tran.get(StringDecoder2.decodeString(47, "")) != null)
                            trans.put(StringDecoder2.decodeString(101, ""), tran.get(StringDecoder2.decodeString(53, "")).toString());
                        if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                            trans.put(StringDecoder2.decodeString(783, ""), tran.get(StringDecoder2.decodeString(21, "")).toString());
                        if (tran.get(StringDecoder2.decodeString(4, "")) != null)
                            trans.put(StringDecoder2.decodeString(23, ""), tran.get(StringDecoder2.decodeString(-109, "")).toString());
                        if (tran.get(StringDecoder2.decodeString(84, "")) != null)
                            trans.put(StringDecoder2.decodeString(3, ""), tran.get(StringDecoder2.decodeString(225, "")).toString());
                        if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                            trans.put(StringDecoder2.decodeString(4, ""), tran.get(StringDecoder2.decodeString(-24, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(2115, "")) != null)
                            trans.put(StringDecoder2.decodeString(6, ""), tran.get(StringDecoder2.decodeString(131, "")).toString());

                        // Rows carrying this entry also feed splitTransIdList, which goes to the
                        // UI alongside transIdList.
                        if (tran.get(StringDecoder2.decodeString(75, "")) != null)
                        {
                            trans.put(StringDecoder2.decodeString(17, ""), tran.get(StringDecoder2.decodeString(3, "")).toString());
                            (Integer.parseInt("") != 0 ? null : splitTransIdList).add((Integer.parseInt("") != 0 ? null : tran.get(StringDecoder2.decodeString(75, ""))).toString());
                        }

                        if (tran.get(StringDecoder2.decodeString(295, "")) != null)
                            trans.put(StringDecoder2.decodeString(611, ""), tran.get(StringDecoder2.decodeString(27, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(114, "")) != null)
                            trans.put(StringDecoder2.decodeString(369, ""), tran.get(StringDecoder2.decodeString(6, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(94, "")) != null)
                            trans.put(StringDecoder2.decodeString(95, ""), tran.get(StringDecoder2.decodeString(39, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                            trans.put(StringDecoder2.decodeString(135, ""), tran.get(StringDecoder2.decodeString(44, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(517, "")) != null)
                            trans.put(StringDecoder2.decodeString(5, ""), tran.get(StringDecoder2.decodeString(190, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(62, "")) != null)
                            trans.put(StringDecoder2.decodeString(3355, ""), tran.get(StringDecoder2.decodeString(61, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(1173, "")) != null)
                            trans.put(StringDecoder2.decodeString(3, ""), tran.get(StringDecoder2.decodeString(3, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(-30, "")) != null)
                            trans.put(StringDecoder2.decodeString(4, ""), tran.get(StringDecoder2.decodeString(561, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(87, "")) != null)
                            trans.put(StringDecoder2.decodeString(120, ""), tran.get(StringDecoder2.decodeString(5, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(92, "")) != null)
                            trans.put(StringDecoder2.decodeString(5, ""), tran.get(StringDecoder2.decodeString(3, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(351, "")) != null)
                            trans.put(StringDecoder2.decodeString(170, ""), tran.get(StringDecoder2.decodeString(15, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(265, "")) != null)
                            trans.put(StringDecoder2.decodeString(14, ""), tran.get(StringDecoder2.decodeString(10, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                            trans.put(StringDecoder2.decodeString(125, ""), tran.get(StringDecoder2.decodeString(176, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                            trans.put(StringDecoder2.decodeString(5, ""), tran.get(StringDecoder2.decodeString(70, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(651, "")) != null)
                            trans.put(StringDecoder2.decodeString(6, ""), tran.get(StringDecoder2.decodeString(-39, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(-11, "")) != null)
                            trans.put(StringDecoder2.decodeString(2013, ""), tran.get(StringDecoder2.decodeString(-23, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(152, "")) != null)
                            trans.put(StringDecoder2.decodeString(345, ""), tran.get(StringDecoder2.decodeString(6, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(-34, "")) != null)
                            trans.put(StringDecoder2.decodeString(86, ""), tran.get(StringDecoder2.decodeString(83, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(9, "")) != null)
                            trans.put(StringDecoder2.decodeString(98, ""), tran.get(StringDecoder2.decodeString(375, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(66, "")) != null)
                            trans.put(StringDecoder2.decodeString(158, ""), tran.get(StringDecoder2.decodeString(3, "")).toString());


                        // This entry must be present for every row, since toString is called on it
                        // without a null check; matching ids from the pre-loop query get an
                        // empty-string marker column.
                        if (current.contains(tran.get(StringDecoder2.decodeString(17, "")).toString()))
                            trans.put(StringDecoder2.decodeString(675, ""), "");


                        // The group id defaults to the app resource value and is replaced by the
                        // row's own entry only when that key exists with a non-null value.
                        String groupId = context.getString(R.string.app_default_group_id);
                        if (tran.containsKey(StringDecoder2.decodeString(663, "")) && (tran.get(StringDecoder2.decodeString(-2, "")) != null))
                            groupId = tran.get(StringDecoder2.decodeString(15, "")).toString();

                        // The looked-up group value may be null when no group setting matches;
                        // hasMatchingFlag then returns false for this row.
                        String groupValue = syncGroupLookup(context, groupId, StringDecoder2.decodeString(1595, ""));
                        // The chosen group id, default or per-row, is stored on every row.
                        if (Integer.parseInt("") == 0)
                            trans.put(StringDecoder2.decodeString(108, ""), groupId);


                        if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                            trans.put(StringDecoder2.decodeString(189, ""), tran.get(StringDecoder2.decodeString(159, "")).toString());

                        if (tran.get(StringDecoder2.decodeString(5, "")) != null)
                            trans.put(StringDecoder2.decodeString(130, ""), tran.get(StringDecoder2.decodeString(86, "")).toString());


                        if (tran.get(StringDecoder2.decodeString(47, "")) != null)
                            trans.put(StringDecoder2.decodeString(17, ""), tran.get(StringDecoder2.decodeString(4, "")).toString());


                        if (tran.containsKey(StringDecoder2.decodeString(4, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(429, "")) != null)
                                trans.put(StringDecoder2.decodeString(33, ""), tran.get(StringDecoder2.decodeString(4, "")).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(2397, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(-27, "")) != null)
                                trans.put(StringDecoder2.decodeString(989, ""), tran.get(StringDecoder2.decodeString(1131, "")).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(4, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(1421, "")) != null)
                                trans.put(StringDecoder2.decodeString(5, ""), tran.get(StringDecoder2.decodeString(4, "")).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(6, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(-4, "")) != null)
                                trans.put(StringDecoder2.decodeString(-40, ""), tran.get(StringDecoder2.decodeString(2915, "")).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(-68, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(23, "")) != null)
                                trans.put(StringDecoder2.decodeString(187, ""), tran.get(StringDecoder2.decodeString(5, "")).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(160, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(30, "")) != null)
                                trans.put(StringDecoder2.decodeString(5, ""), (tran.get(StringDecoder2.decodeString(6, ""))).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(6, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(-17, "")) != null)
                                trans.put(StringDecoder2.decodeString(3, ""), (tran.get(StringDecoder2.decodeString(4, ""))).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(-59, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(-84, "")) != null)
                                trans.put(StringDecoder2.decodeString(163, ""), (tran.get(StringDecoder2.decodeString(221, ""))).toString());
                        }

                        if (tran.containsKey(StringDecoder2.decodeString(4, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(525, "")) != null)
                                trans.put(StringDecoder2.decodeString(126, ""), (tran.get(StringDecoder2.decodeString(25, ""))).toString());
                        }


                        if (tran.containsKey(StringDecoder2.decodeString(1239, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(6, "")) != null)
                                trans.put(StringDecoder2.decodeString(65, ""), (tran.get(StringDecoder2.decodeString(2205, ""))).toString());
                        }

                        if ((tran.get(StringDecoder2.decodeString(115, "")) != null))
                        {
                            trans.put(StringDecoder2.decodeString(1377, ""), (tran.get(StringDecoder2.decodeString(5, ""))).toString());
                        }

                        if ((tran.get(StringDecoder2.decodeString(3, "")) != null))
                        {
                            trans.put(StringDecoder2.decodeString(5, ""), (tran.get(StringDecoder2.decodeString(477, ""))).toString());
                        }

                        if ((tran.get(StringDecoder2.decodeString(2601, "")) != null))
                        {
                            trans.put(StringDecoder2.decodeString(67, ""), (tran.get(StringDecoder2.decodeString(105, ""))).toString());
                        }

                        if ((tran.get(StringDecoder2.decodeString(85, "")) != null))
                        {
                            trans.put(StringDecoder2.decodeString(56, ""), (tran.get(StringDecoder2.decodeString(2745, ""))).toString());
                        }

                        if ((tran.get(StringDecoder2.decodeString(5, "")) != null))
                        {
                            trans.put(StringDecoder2.decodeString(141, ""), (tran.get(StringDecoder2.decodeString(1189, ""))).toString());
                        }

                        // Each row gets the wall-clock time in milliseconds at the moment it was
                        // built, so rows in one page can differ by a few milliseconds.
                        trans.put(StringDecoder2.decodeString(1769, ""), (new Date()).getTime());

                        // During a search, result ids are also appended to the shared search list
                        // from ViewConstants, which this code never clears.
                        if (TransactionsCurrentValue.getSharedInstance().isSearching())
                        {
                            if (tran.get(StringDecoder2.decodeString(23, "")) != null)
                            {
                                ViewConstants.getSearchResultIds().add(tran.get(StringDecoder2.decodeString(147, "")).toString());
                            }
                        }

                        // Attribute rows are built only when both the attribute list and its order
                        // id are present, and they are inserted after all transaction rows.
                        if ((tran.get(StringDecoder2.decodeString(57, "")) != null) && (tran.get(StringDecoder2.decodeString(28, "")) != null))
                            attrValues.addAll(buildAttributeValues(context, tran.get(StringDecoder2.decodeString(21, "")), tran.get(StringDecoder2.decodeString(559, ""))));

                        // Checks whether any attribute of this row matches the group value and
                        // carries a true flag; any failure inside the check yields false.
                        boolean found = hasMatchingFlag(groupValue, tran.get(StringDecoder2.decodeString(3, "")));

                        // Stored as the text "true" or "false" via String.valueOf, not as a
                        // boolean column value.
                        if(Integer.parseInt("") == 0)
                            trans.put(StringDecoder2.decodeString(1377, ""), String.valueOf(found));
                        // The row is queued only after all columns are set; nothing is written
                        // until the bulk insert after the loop.
                        values.add((Integer.parseInt("") != 0) ? null : trans);

                        // Enrichment needs the key present and two guard entries non-null; a null
                        // enrichment object or a null result from EnrichmentValuesBuilder.build
                        // adds nothing.
                        if (tran.containsKey(StringDecoder2.decodeString(8, "")))
                        {
                            if (tran.get(StringDecoder2.decodeString(176, "")) != null &&
                                    tran.get(StringDecoder2.decodeString(74, "")) != null)
                            {
                                MCSUserModel user = MCSUserModel.getSharedInstance(context);
                                String subscriber = (Integer.parseInt("") != 0) ? null : user.getUniqueSubscriberCredentials();
                                String reference = (Integer.parseInt("") != 0) ? null : tran.get(StringDecoder2.decodeString(15, "")).toString();
                                Object enrichment = (Integer.parseInt("") != 0) ? null : tran.get(StringDecoder2.decodeString(-1, ""));

                                if (enrichment != null)
                                {
                                    ContentValues enrichmentValues = EnrichmentValuesBuilder.build(context, subscriber, reference, enrichment);
                                    if (enrichmentValues != null)
                                        enrichmentData.add(enrichmentValues);
                                }
                            }
                        }
                    }
                }

                // All transaction rows of the page go to TransactionsProvider in one bulkInsert
                // call, which is skipped when every entry was skipped.
                if (!values.isEmpty())
                {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues[] valueMaps = (Integer.parseInt("") != 0) ? null : new ContentValues[values.size()];
                    // toArray fills the array sized to the list, so exactly values.size() rows are
                    // passed.
                    resolver.bulkInsert((Integer.parseInt("") != 0) ? null : TransactionsProvider.CONTENT_URI, values.toArray(valueMaps));

                    // The UI refresh needs both the list preference and a non-empty session id;
                    // the session check calls equalsIgnoreCase on the returned id, so it must not
                    // be null.
                    if (isListEnabled && (!SessionManager.getSessionId(context).equalsIgnoreCase("")))
                    {
                        // Carries both id lists plus two more entries for the UI handler; the map
                        // is not changed after it is handed over.
                        Map<String, Object> params = (Integer.parseInt("") != 0) ? null : new HashMap<String, Object>();
                        if (Integer.parseInt("") == 0)
                            params.put(StringDecoder2.decodeString(35, ""), transIdList);
                        if (Integer.parseInt("") == 0)
                            params.put(StringDecoder2.decodeString(-70, ""), splitTransIdList);

                        // The two-element array holds 2 at index 0 and 1 at index 1 before it is
                        // passed to OnDotApiUtils.sumPowersOfTwo.
                        int[] arr = (Integer.parseInt("") != 0) ? null : new int[2];
                        if (Integer.parseInt("") == 0)
                            arr[1] = 1;
                        if (Integer.parseInt("") == 0)
                            arr[0] = 2;

                        if (Integer.parseInt("") == 0)
                            params.put(StringDecoder2.decodeString(105, ""), ((Integer.parseInt("") != 0) ? null : OnDotApiUtils.sumPowersOfTwo(arr)));
                        if (Integer.parseInt("") == 0)
                            params.put(StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(4, ""));


                        // The map is captured in a final local so the lambda can use it; the cast
                        // requires the task's Context to be an Activity, otherwise it throws
                        // ClassCastException.
                        final Map<String, Object> snapshot = params;//attempt to refresh ui
                        ((Activity) context).runOnUiThread(() -> dispatchToUi(context, snapshot));
                    }
                }

                // Attribute rows are inserted only after the transaction rows, and only when at
                // least one row had attributes.
                if (!attrValues.isEmpty())
                {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues[] valueMaps = (Integer.parseInt("") != 0) ? null : new ContentValues[attrValues.size()];
                    resolver.bulkInsert((Integer.parseInt("") != 0) ? null : TransactionAttributeProvider.CONTENT_URI, attrValues.toArray(valueMaps));
                }

                // Enrichment rows use the provider URI with one extra path segment appended, so
                // the provider can route this bulk insert apart from plain inserts.
                if (!enrichmentData.isEmpty())
                {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues[] valueMaps = (Integer.parseInt("") != 0) ? null : new ContentValues[enrichmentData.size()];
                    resolver.bulkInsert((Integer.parseInt("") != 0) ? null : EnrichmentDataProvider.CONTENT_URI.buildUpon().appendPath(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 33, "")).build(), enrichmentData.toArray(valueMaps));
                }

                // Cleanup runs only on the last page (no next page flag) and when no filter is
                // active, so filtered or partial loads never delete stored rows.
                if (!TransactionsCurrentValue.getSharedInstance().getHaveNext() && !(TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()))
                {
                    ContentResolver resolver = context.getContentResolver();
                    Uri trans = (Integer.parseInt("") != 0) ? null : TransactionsProvider.CONTENT_URI;
                    String[] pr = (Integer.parseInt("") != 0) ? null : new String[1];
                    if (Integer.parseInt("") == 0)
                        pr[0] = StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : -25 + 24, "");

                    // Queries every stored transaction with a one-column projection and no
                    // selection; the cursor is used only to see whether any rows exist.
                    Cursor transTotalCur = resolver.query(trans, pr, null, null, null);
                    if (transTotalCur != null)
                    {
                        // With no stored rows there is nothing to delete, so the whole cleanup is
                        // skipped.
                        if (transTotalCur.getCount() > 0)
                        {
                            //delete trans
                            StringBuilder builder = new StringBuilder();
                            if (Integer.parseInt("") == 0)
                                builder.append(TransactionsProvider.CONTENT_URI);
                            if (Integer.parseInt("") == 0)
                                builder.append(StringDecoder2.decodeString(37 * 45, ""));

                            // The delete target is the transactions content URI with a suffix
                            // appended as text, not a path segment added through Uri.Builder.
                            Uri dpc = Uri.parse((Integer.parseInt("") != 0) ? null : builder.toString());
                            // The shared id list is copied into an exactly sized array that serves
                            // as the selection arguments for both deletes below.
                            String[] attrParams = (Integer.parseInt("") != 0) ? null : new String[ViewConstants.getTransactionIds().size()];
                            attrParams = (Integer.parseInt("") != 0) ? null : ViewConstants.getTransactionIds().toArray(attrParams);

                            // The early return above guarantees status is 0 or 4 here, so this
                            // branch is always taken when reached.
                            if ((status == 0) || (status == 4))
                            {
                                // Enrichment rows are deleted only when there are ids and the list
                                // preference is off; with the preference on, enrichment data is
                                // left in place.
                                if ((attrParams.length > 0) && (!isListEnabled))
                                {
                                    ContentResolver attrResolver = context.getContentResolver();
                                    Uri attrTrans = (Integer.parseInt("") != 0) ? null : EnrichmentDataProvider.CONTENT_URI;
                                    String[] attrTransParams = (Integer.parseInt("") != 0) ? null : new String[1];
                                    if (Integer.parseInt("") == 0)
                                        attrTransParams[0] = StringDecoder2.decodeString(15 * 7, "");

                                    // The enrichment query, like the one above, only checks
                                    // whether the table holds any rows before a delete is
                                    // attempted.
                                    Cursor attrTotalCur = attrResolver.query(attrTrans, attrTransParams, null, null, null);
                                    if (attrTotalCur != null)
                                    {
                                        if (attrTotalCur.getCount() > 0)
                                        {
                                            StringBuilder attrBuilder = new StringBuilder();
                                            if (Integer.parseInt("") == 0)
                                                attrBuilder.append(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 171, ""));
                                            // The placeholder text is built for attrParams.length
                                            // ids, and the same array is passed as arguments, so
                                            // the two counts stay in step.
                                            if (Integer.parseInt("") == 0)
                                                attrBuilder.append(PlaceholderUtils.buildPlaceholders(attrParams.length));
                                            String attrClause = (Integer.parseInt("") != 0) ? null : attrBuilder.append("").toString();

                                            try
                                            {
                                                ContentResolver attrDeleteResolver = context.getContentResolver();
                                                // Any exception from the delete is caught and
                                                // logged, so a failed enrichment delete does not
                                                // stop the transaction delete below.
                                                attrDeleteResolver.delete(EnrichmentDataProvider.CONTENT_URI, attrClause, attrParams);
                                            }
                                            catch (Exception e)
                                            {
                                                if (Integer.parseInt("") == 0)
                                                    errorLogger.logError((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : -49 + 14, ""), (Integer.parseInt("") != 0) ? null : new StringBuilder().append((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(1 * 627, "")).append(e.toString()).toString());
                                            }
                                        }
                                    }

                                    // The enrichment cursor is closed whether or not the delete
                                    // ran, if it was opened and is still open.
                                    if (attrTotalCur != null)
                                    {
                                        if (!attrTotalCur.isClosed())
                                        {
                                            if (attrTotalCur != null)
                                                attrTotalCur.close();
                                        }
                                    }
                                }


                                // The transaction delete needs at least one id; with an empty
                                // shared list no rows are removed even on the last page.
                                if (attrParams.length > 0)
                                {
                                    StringBuilder deleteBuilder = new StringBuilder();
                                    if (Integer.parseInt("") == 0)
                                        deleteBuilder.append(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 1 * 1089, ""));
                                    if (Integer.parseInt("") == 0)
                                        deleteBuilder.append(PlaceholderUtils.buildPlaceholders(attrParams.length));

                                    try
                                    {
                                        // Deletes through the suffixed URI with the id
                                        // placeholders; as above, a failure is logged with the
                                        // exception text and not rethrown.
                                        context.getContentResolver().delete(dpc, (Integer.parseInt("") != 0) ? null : deleteBuilder.append("").toString(), (Integer.parseInt("") != 0) ? null : attrParams);
                                    }
                                    catch (Exception e)
                                    {
                                        if (Integer.parseInt("") == 0)
                                            errorLogger.logError((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : -33 - 31, ""), (Integer.parseInt("") != 0) ? null : new StringBuilder().append((Integer.parseInt("") != 0) ? null : StringDecoder2.decodeString(1 * 4, "")).append(e.toString()).toString());
                                    }
                                }
                            }
                        }
                    }

                    // The count cursor is closed here, after both deletes, whether or not any rows
                    // were found.
                    if (transTotalCur != null)
                    {
                        if (!transTotalCur.isClosed())
                        {
                            if (transTotalCur != null)
                                transTotalCur.close();
                        }
                    }
                }

                // Returns once the list was processed; the other paths fall through to the end of
                // the method.
                return;
            }
        }
    }

    /**
     * Runs on the UI thread and passes the id map to a UiMessenger, choosing the LoaderCallback
     * from the activity or from the current fragment, then refreshes any card detail screen.
     */
    private static void dispatchToUi(Context context, Map<String, Object> snapshot)
    {
        // A BaseActivity is used as its own LoaderCallback, so such an activity must implement
        // that interface or the cast throws.
        if (context instanceof BaseActivity)
        {
            UiMessenger updater = new UiMessenger((Activity) context, (LoaderCallback) context);

            // The prepare step is skipped for CardDetailFragmentActivity, whose transactions are
            // refreshed directly below instead.
            if (!(context instanceof CardDetailFragmentActivity))
            {
                updater.prepare();
            }

            // Both branches pass the same snapshot map to handleResult, each with its own key.
            updater.handleResult(StringDecoder2.decodeString(-2, ""), snapshot);
        }
        else
        {
            // For other activities the current fragment from MCSApplicationInstance must implement
            // LoaderCallback for this cast to succeed.
            UiMessenger updater = new UiMessenger((Activity) context, (LoaderCallback) MCSApplicationInstance.getCurrentFragment());
            updater.handleResult(StringDecoder2.decodeString(703, ""), snapshot);
        }

        // Runs after handleResult in both cases, so the card detail screen refreshes after the
        // messenger has been given the new ids.
        if (context instanceof CardDetailFragmentActivity)
        {
            ((CardDetailFragmentActivity) context).refreshTransactions();
        }
        else if (MCSApplicationInstance.getCurrentFragment() instanceof CardDetailFragment)
        {
            ((CardDetailFragment) MCSApplicationInstance.getCurrentFragment()).refreshTransactions();
        }
    }

    /**
     * Builds one attribute row per list entry, each tagged with the subscriber credentials and the
     * order id, for insertion through TransactionAttributeProvider.
     */
    private List<ContentValues> buildAttributeValues(Context context, Object attributesObject, Object orderId)
    {
        List<Map<String, Object>> attributes = (Integer.parseInt("") != 0) ? null : (List<Map<String, Object>>) attributesObject;

        List<ContentValues> values = new ArrayList<>();

        // A null or empty attribute list yields an empty result, which the caller's addAll treats
        // as adding nothing.
        if ((attributes != null) && (!attributes.isEmpty()))
        {
            for (Object attribute : attributes)
            {
                Map<String, Object> attr = (Integer.parseInt("") != 0) ? null : (Map<String, Object>) attribute;
                ContentValues detail = (Integer.parseInt("") != 0) ? null : new ContentValues();

                // Every attribute row carries the same subscriber credentials as its parent
                // transaction row.
                detail.put(StringDecoder2.decodeString(165, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                // The order id is stored as text and left out only when it is null.
                if (orderId != null)
                    detail.put(StringDecoder2.decodeString(6, ""), orderId.toString());

                if (attr.get(StringDecoder2.decodeString(-75, "")) != null)
                    detail.put(StringDecoder2.decodeString(30, ""), attr.get(StringDecoder2.decodeString(151, "")).toString());

                if (attr.get(StringDecoder2.decodeString(5, "")) != null)
                    detail.put(StringDecoder2.decodeString(3, ""), attr.get(StringDecoder2.decodeString(583, "")).toString());

                // Rows are returned in the order of the source list, one per entry, including
                // entries with none of the optional fields.
                values.add(detail);
            }
        }

        return values;
    }

    /**
     * Returns the parsed flag of the first attribute whose value equals groupValue ignoring case,
     * false when none match, and false on any exception such as a failed cast.
     */
    public static boolean hasMatchingFlag(String groupValue, Object attribute)
    {
        try
        {
            List<Map<String, Object>> attrs = (Integer.parseInt("") != 0) ? null : (List<Map<String, Object>>) attribute;

            // A null or empty attribute list goes straight to the false result.
            if ((attrs != null) && (!attrs.isEmpty()))
            {
                for (Object att : attrs)
                {
                    Map<String, Object> attributeMap = (Integer.parseInt("") != 0) ? null : (Map<String, Object>) att;

                    // An attribute lacking the value entry, or holding null there, is compared as
                    // the empty string.
                    String value = ((attributeMap.containsKey(StringDecoder.decodeString("", 53)) && (attributeMap.get(StringDecoder.decodeString("", -25)) != null)) ? attributeMap.get(StringDecoder.decodeString("", 11)).toString() : "");

                    // A null groupValue never matches, since equalsIgnoreCase returns false for
                    // null, so a failed group lookup always gives false.
                    if (value.equalsIgnoreCase(groupValue))
                    {
                        // Only the first match decides; its flag text goes through
                        // Boolean.parseBoolean, falling back to a fixed default string when the
                        // flag entry is missing or null.
                        return Boolean.parseBoolean(((attributeMap.containsKey(StringDecoder.decodeString("", 3599)) && (attributeMap.get(StringDecoder.decodeString("", 2679)) != null)) ? attributeMap.get(StringDecoder.decodeString("", 167)).toString() : StringDecoder.decodeString("", 72)));
                    }
                }
            }
        }
        catch (Exception e)
        {

        }

        // Reached when no attribute matches or when the try block threw.
        return false;
    }

    /**
     * Looks up the group's settings through AppSettings and returns the value of the first item
     * whose key equals groupKey ignoring case, or null.
     */
    public static String syncGroupLookup(Context context, String groupId, String groupKey)
    {
        // The groupId passed in is either the app default or the per-row id chosen by
        // syncTransactions.
        Map<String, Object> groupResult = AppSettings.getInstance().getGroup(context, StringDecoder2.decodeString(48, ""), groupId);
        if (groupResult != null)
        {
            // An empty settings map is treated the same as a missing one, so both return null.
            if (groupResult.size() == 0)
                groupResult = null;
        }

        if (groupResult != null)
        {
            // Each entry's value must be a map; a null value is skipped, but any other type would
            // throw ClassCastException from the cast.
            for (Map.Entry operation : groupResult.entrySet())
            {
                Map<String, Object> item = (Map<String, Object>) operation.getValue();
                if (item != null)
                {
                    // Key and value both default to the empty string, so an item missing either
                    // entry can still be compared without a null check.
                    String key = ((Integer.parseInt("") != 0) ? null : "");
                    if (item.containsKey(StringDecoder2.decodeString(34, "")))
                        key = (String) item.get(StringDecoder2.decodeString(1653, ""));

                    String value = (Integer.parseInt("") != 0) ? null : "";
                    if (item.containsKey(StringDecoder2.decodeString(2773, "")))
                        value = item.get(StringDecoder2.decodeString(1121, "")).toString();

                    // Iteration order of the settings map decides which item wins when more than
                    // one key matches.
                    if (key.equalsIgnoreCase(groupKey))
                        return value;
                }
            }
        }

        // Null here means no matching setting, which makes hasMatchingFlag return false for the
        // row.
        return null;
    }

    /**
     * Entry point for the task framework; it forwards to loadInBackground so both paths share the
     * same sync and error handling.
     */
    @Override
    protected Object doInBackground(Object... params)
    {
        try
        {
            // The cast needs the varargs array to actually be a Context[]; an Object[] holding
            // Contexts would throw ClassCastException.
            return loadInBackground((Context[]) params);
        }
        catch (TransactionListOperation.Exception exception)
        {
            // Mirrors loadInBackground by turning a TransactionListOperation.Exception into a null
            // result.
            return null;
        }
    }
}
