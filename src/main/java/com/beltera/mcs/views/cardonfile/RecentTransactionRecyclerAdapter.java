/*
 * A RecyclerView adapter that lists RecentTransaction rows, each inflated from one layout and
 * filled with a merchant name, an amount with a currency symbol, a localized time and an optional
 * status line. Each holder looks up its views once and hides the shimmer and recurring sections
 * for good. bindTransaction stores the row's transaction as the tag of the clickable parent view,
 * and onClick reads that tag back to open TransactionDetailActivity for it. setTransactions swaps
 * in a new list and redraws every row, and a null list shows as empty because the
 * NullPointerException handlers return 0 or skip the work.
 */
package com.beltera.mcs.views.cardonfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.HtmlTextUtils;
import com.beltera.mcs.DialogHelper;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.RecentTransaction;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.TransactionDetailActivity;

import java.util.ArrayList;
import java.util.List;

class RecentTransactionRecyclerAdapter extends RecyclerView.Adapter<RecentTransactionRecyclerAdapter.TransactionViewHolder> {
    DialogHelper helper = new DialogHelper();

    /**
     * Each instance caches the views of one inflated row, so binding only sets values and never
     * searches the view tree again.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private TextView title;
        private TextView amount;
        private TextView txnTime;
        private TextView amountStatus;
        private ShimmerFrameLayout shimmerContainer;
        private TransactionView transactionView;
        private LinearLayout recurringItems;

        TransactionViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            transactionView = itemView.findViewById(R.id.ll_merchant_parent_view);
            title = itemView.findViewById(R.id.txtTitle);
            shimmerContainer = itemView.findViewById(R.id.shimmer_icon_container);
            // No shown code makes these two sections visible again, so they stay hidden when the
            // holder is recycled.
            shimmerContainer.setVisibility(View.GONE);
            amount = itemView.findViewById(R.id.txtAmount);
            txnTime = itemView.findViewById(R.id.txtTxnTime);
            recurringItems = itemView.findViewById(R.id.ll_recurring_transactions_items);
            recurringItems.setVisibility(View.GONE);
            amountStatus = itemView.findViewById(R.id.txtAmountStatus);
            // Only the parent row listens for clicks, and the tag that bindTransaction puts on
            // that same view is what onClick reads.
            transactionView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_merchant_parent_view:
                    // The tag is set on every bind, so a recycled holder always opens the
                    // transaction it is showing now.
                    RecentTransaction transaction = (RecentTransaction) v.getTag();
                    // A row with no tag or no reference id does nothing when tapped.
                    if (transaction != null && transaction.getTransactionReferenceId() != null) {
                        Intent intent = new Intent(v.getContext(), TransactionDetailActivity.class);

                        intent.putExtra(StringDecoder2.decodeString(4, ""), transaction.getTransactionReferenceId());
                        intent.putExtra(StringDecoder2.decodeString(5, ""), transaction.getTransactionTimeMillis());
                        // A list holding just this one reference id.
                        ArrayList<String> transactionIds = new ArrayList<>();
                        transactionIds.add(transaction.getTransactionReferenceId());
                        intent.putExtra(StringDecoder2.decodeString(4, ""), transactionIds);
                        intent.putExtra(StringDecoder2.decodeString(4, ""), true);
                        intent.putExtra(StringDecoder2.decodeString(95, ""), StringDecoder2.decodeString(64, ""));
                        v.getContext().startActivity(intent);
                    }

                    break;
            }
        }
    }

    private final Activity activity;
    private List<RecentTransaction> transactions;

    /**
     * The activity is used for resources, currency symbols and date formatting while binding.
     */
    RecentTransactionRecyclerAdapter(Activity activity, ArrayList<RecentTransaction> transactions) {

        this.activity = activity;
        this.transactions = transactions;
    }

    /**
     * The list reference is stored as given, and notifyDataSetChanged makes RecyclerView recount
     * items and rebind every visible row.
     */
    public void setTransactions(List<RecentTransaction> transactions) {
        try {
            this.transactions = transactions;
            notifyDataSetChanged();
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here and is reported as 0 items.
            return transactions.size();
        } catch (NullPointerException ignored) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        try {
            // If binding throws a NullPointerException, the row keeps whatever its views held from
            // an earlier bind.
            bindTransaction(holder, position);
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // If inflation throws a NullPointerException, null is returned.
            return inflateViewHolder(parent, viewType);
        } catch (NullPointerException ignored) {
            return null;
        }
    }

    public TransactionViewHolder inflateViewHolder(ViewGroup viewGroup, int index) {
        View view;
        Context context = viewGroup.getContext();

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        view = LayoutInflater.from(context).inflate(R.layout.item_merchant_parent_child_listing, viewGroup, false);

        return new TransactionViewHolder(view);
    }

    public void bindTransaction(TransactionViewHolder holder, int position) {
        // The position comes from RecyclerView and must lie within the current list.
        RecentTransaction transaction = transactions.get(position);
        holder.transactionView.setTag(transaction);

        // The source merchant name wins over the enriched one. If both are null, the title is not
        // set, so a recycled holder keeps its earlier title.
        if (transaction.getSourceMerchantName() != null) {
            holder.title.setText(transaction.getSourceMerchantName());

        } else if (transaction.getEnrichedMerchantName() != null) {
            holder.title.setText(transaction.getEnrichedMerchantName());
        }

        // The default currency string is used unless the transaction has a non-empty currency
        // code.
        String currency = activity.getResources().getString(R.string.default_currency);
        if (!TextUtils.isEmpty(transaction.getCurrencyCode())) {
            currency = OnDotAppUtils.getCurrencySymbol(
                    activity,
                    transaction.getCurrencyCode(),
                    transaction.getDisplayName());
        }

        // The amount text may be replaced further down when the amount is zero.
        DialogHelper.setAmountText(activity, holder.amount, transaction.getAmount(), currency);

        String time = LocaleDateUtils.formatLocalizedDate(
                activity,
                transaction.getTransactionTimeMillis(),
                StringDecoder.decodeString("", 6), false);

        holder.txnTime.setText(time);
        // The accessibility text joins the time with a decoded separator and the link string.
        holder.txnTime.setContentDescription(time + StringDecoder.decodeString("", 115) + activity.getString(R.string.link));
        holder.txnTime.setVisibility(View.VISIBLE);
        String text = HtmlTextUtils.getStatusText(activity, transaction.getTransactionStatusCode(), transaction.getDisplayName());
        // Visibility is set on both branches because a recycled holder may still show an earlier
        // row's status.
        if (TextUtils.isEmpty(text)) {
            holder.amountStatus.setVisibility(View.GONE);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decodeString("", 90));
            stringBuilder.append(text);
            holder.amountStatus.setContentDescription(stringBuilder.toString());
            holder.amountStatus.setVisibility(View.VISIBLE);
            holder.amountStatus.setText(text);
        }

        String amountFormatted = transaction.getAmount();
        // For example, "0.00" parses to 0.0, so the amount is replaced with the app_card_added
        // text. Text that is not a number makes parseDouble throw NumberFormatException, which the
        // NullPointerException handler in onBindViewHolder does not catch.
        if (!TextUtils.isEmpty(amountFormatted) && Double.parseDouble(amountFormatted) == 0) {
            int stringId = R.string.app_card_added;

            Context context = holder.context;
            holder.amount.setText(context.getResources().getString(stringId));
        }
    }

}
