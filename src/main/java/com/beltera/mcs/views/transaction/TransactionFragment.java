/*
 * Fills one transaction-detail page from the transaction that TransactionCache holds at the
 * position given in the fragment's arguments. onCreateView looks that transaction up and writes
 * its merchant, amount and status into the layout. It adds the formatted date only when the date
 * is positive. The memo and tag rows both go through open. open first stores the transaction's
 * reference id and date in the shared TransactionsCurrentValue, then starts the chosen screen.
 */
package com.beltera.mcs.views.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TransactionCache;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.views.TagListActivity;
import com.beltera.mcs.views.TransactionMemoActivity;

/**
 * One page of the transaction detail: merchant, date, amount and status of the transaction, and the
 * memo and tag actions.
 */
public class TransactionFragment extends Fragment {

    /**
     * Set in onCreateView and read by open when a row is tapped. It stays null when the cache has
     * nothing at the position.
     */
    private OndotTransaction transaction;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        int position = requireArguments().getInt(StringDecoder.decodeString("9%8%9' >", 585));
        transaction = TransactionCache.getInstance().getTransaction(position);
        // With no transaction at that position, the layout comes back unfilled and no click
        // listeners are set, so open cannot run with a null transaction.
        if (transaction == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.transaction_detail_merchant)).setText(transaction.getTransMerchant());
        ((TextView) view.findViewById(R.id.transaction_detail_amount)).setText(transaction.gettransAmount());
        ((TextView) view.findViewById(R.id.transaction_detail_status)).setText(transaction.gettransStatus());
        // A date of zero or less is skipped, so the date view keeps whatever text the layout gives
        // it.
        if (transaction.getTransDate() > 0) {
            ((TextView) view.findViewById(R.id.transaction_detail_date)).setText(LocaleDateUtils.formatLocalizedDate(
                    requireContext(), transaction.getTransDate(), "MMM dd, yyyy hh:mm a", false));
        }
        view.findViewById(R.id.transaction_detail_memo).setOnClickListener(v -> open(TransactionMemoActivity.class));
        view.findViewById(R.id.transaction_detail_tag).setOnClickListener(v -> open(TagListActivity.class));
        return view;
    }

    private void open(Class<?> screen) {
        // Both values go into the shared TransactionsCurrentValue before the screen starts, with
        // the date turned into its decimal string.
        TransactionsCurrentValue.getSharedInstance().setCurrentTransactionReferenceId(transaction.getTransactionReferenceId());
        TransactionsCurrentValue.getSharedInstance().setCurrentTransactionTime(String.valueOf(transaction.getTransDate()));
        Intent intent = new Intent(requireContext(), screen);
        // Both the memo and the tag screen get the same integer extra, 0, under a key produced by
        // StringDecoder2.
        intent.putExtra(StringDecoder2.decode(4, ""), 0);
        startActivity(intent);
    }
}
