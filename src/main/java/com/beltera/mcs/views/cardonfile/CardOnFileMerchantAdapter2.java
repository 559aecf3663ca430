/*
 * Shows card-on-file merchants in a RecyclerView, one row per merchant, either as a single row
 * with its last transaction time, amount and status, or as an expandable parent whose child rows
 * list its recurring merchants. bindMerchantItem picks the mode and stores merchant ids as view
 * tags. The holder's onClick reads those tags back to decide whether to expand or collapse the row
 * or to open COFMerchantDetailsActivity. The adapter and its holders share the merchants list and
 * expandedPosition, and the recyclerView reference lets a click collapse the row that was expanded
 * before.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.CofMerchant;
import com.beltera.mcs.DialogHelper;
import com.beltera.mcs.HtmlTextUtils;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.RecurringMerchant;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Has a single view type: every holder is a MerchantItemViewHolder inflated from the parent/child
 * listing layout.
 */
class CardOnFileMerchantAdapter2 extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so the count is 0 before setMerchants runs; if setMerchants passes
     * null, getItemCount returns 0 through its catch and bindMerchantItem returns early.
     */
    private List<CofMerchant> merchants = new ArrayList<>();
    private final String userId;
    /**
     * Set once from StringDecoder2 and not reassigned anywhere in this class; the same value is
     * sent under two extra keys on every details launch.
     */
    private String cardId = StringDecoder2.decodeString(174, "");
    /**
     * Used only to look up the holder at expandedPosition so a click can collapse that row.
     */
    private RecyclerView recyclerView;
    /**
     * Adapter position of the row treated as expanded; it starts at 0, changes only in onClick,
     * and setMerchants does not reset it.
     */
    private int expandedPosition = 0;

    /**
     * Stores the given list reference itself, then rebinds every row through notifyDataSetChanged.
     */
    public void setMerchants(List<CofMerchant> merchants) {
        try {
            this.merchants = merchants;
            notifyDataSetChanged();
        } catch (NullPointerException ignore) {}
    }

    CardOnFileMerchantAdapter2(RecyclerView recyclerView, String userId) {
        this.recyclerView = recyclerView;
        this.userId = userId;
    }

    @Override
    public int getItemCount() {
        try {
            return merchants.size();
        } catch (NullPointerException ignore) { return 0; }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMerchantViewHolder is the only source of holders; a
        // NullPointerException while binding is swallowed, so the row keeps whatever it showed
        // before.
        try {
            MerchantItemViewHolder item = (MerchantItemViewHolder) holder;
            bindMerchantItem(item, position);
        } catch (NullPointerException ignore) {}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return createMerchantViewHolder(parent, viewType);
        } catch (NullPointerException ignore) { return null; }
    }

    /**
     * A merchant with more than one recurring merchant becomes an expandable parent with a null
     * parent tag; any other merchant becomes a single row whose parent tag holds an id for the
     * details screen.
     */
    public void bindMerchantItem(MerchantItemViewHolder holder, int position) {
        // With no data there is no position to read, so the holder is left as it is.
        if (merchants == null || merchants.isEmpty()) return;

        CofMerchant merchant = merchants.get(position);
        holder.titleText.setText(merchant.getEnrichedMerchantName());
        List<RecurringMerchant> recurringMerchants = merchant.getRecurringMerchants();


        // Holders are recycled, so children left visible by an earlier bind must be hidden before
        // this merchant decides how many to show.
        for (int i = 0; i < holder.recurringItemsLayout.getChildCount(); i++) {
            View childLayout = holder.recurringItemsLayout.getChildAt(i);
            childLayout.setVisibility(View.GONE);
        }
        // The merchant's own last transaction type code wins; if the merchant has no last details,
        // the first recurring merchant with a type code is used. For example, recurring [A without
        // details, B with code X] gives X's icon, and if none has one the "others" icon stays.
        Drawable iconDrawable = holder.context.getDrawable(R.drawable.ic_category_others);
        if (merchant.getLastTransactionDetails() != null) {
            iconDrawable = HtmlTextUtils.getCategoryDrawable(holder.context, merchant.getLastTransactionDetails().getMerchantTypeCode());
        } else if (recurringMerchants != null && !recurringMerchants.isEmpty()) {
            for (RecurringMerchant rm : recurringMerchants) {
                if (rm.getLastTransactionDetails() != null && rm.getLastTransactionDetails().getMerchantTypeCode() != null) {
                    iconDrawable = HtmlTextUtils.getCategoryDrawable(holder.context, rm.getLastTransactionDetails().getMerchantTypeCode());
                    break;
                }
            }
        }
        MerchantRowBinder.bindMerchantRow(merchant, holder, iconDrawable);
        // These single-row fields stay hidden unless the single-row branch below shows them again.
        holder.amountText.setVisibility(View.GONE);
        holder.txnTimeText.setVisibility(View.GONE);
        holder.amountStatusText.setVisibility(View.GONE);
        Context context = holder.context;
        // The merchant's note, when present, replaces the default currency for every amount
        // formatted for this row.
        String currency = context.getResources().getString(R.string.default_currency);
        if (merchant.getNote() != null) {
            currency = merchant.getNote();
        }

        if (recurringMerchants != null && recurringMerchants.size() > 1) {
            int recurringCount = merchant.getRecurringMerchants().size();
            // Children are filled only when the layout has enough child views. For example, four
            // recurring merchants against three child views fills none, and all stay hidden from
            // the loop above.
            if (recurringCount<=holder.recurringItemsLayout.getChildCount()) {
                for (int i = 0; i < recurringCount; i++) {
                    RecurringMerchant recurringMerchant = merchant.getRecurringMerchants().get(i);
                    View childLayout = holder.recurringItemsLayout.getChildAt(i);
                    // onClick sends this tag as the view-tag extra when the child row is clicked.
                    childLayout.setTag("" + recurringMerchants.get(i).getRecurringMerchantId());
                    childLayout.setVisibility(View.VISIBLE);

                    // A null parent tag is what onClick checks to treat the row as expandable
                    // rather than opening details.
                    holder.merchantParentView.setTag(null);
                    TextView recurringTitleText = childLayout.findViewById(R.id.txtTitle);
                    // onClick reads this tag as the merchant id, and its presence decides whether
                    // the title text is sent as the name.
                    recurringTitleText.setTag(merchant.getCofMerchantId());
                    TextView recurringAmountText = childLayout.findViewById(R.id.txtAmount);
                    TextView recurringTxnTimeText = childLayout.findViewById(R.id.txtTxnTime);
                    recurringTitleText.setText(recurringMerchant.getRecurringMerchantName());

                    if (recurringMerchant.getLastTransactionDetails() != null) {
                        Context context1 = holder.context;
                        long date = recurringMerchant.getLastTransactionDetails().getDate();
                        String format = StringDecoder.decodeString("", 6);
                        String formattedLastTxnDate = LocaleDateUtils.formatLocalizedDate(context1, date, format, false);
                        recurringTxnTimeText.setText(formattedLastTxnDate);
                        recurringTitleText.setContentDescription(
                                formattedLastTxnDate + StringDecoder.decodeString("", 6) +
                                        holder.context.getString(R.string.link)
                        );
                        // An empty amount string is passed on as null, the same as a missing one.
                        String amount = recurringMerchant.getLastTransactionDetails().getAmount() != null
                                && recurringMerchant.getLastTransactionDetails().getAmount().length() > 0
                                ? recurringMerchant.getLastTransactionDetails().getAmount() : null;
                        DialogHelper.setAmountText(
                                holder.context,
                                recurringAmountText,
                                amount,
                                currency
                        );
                    } else {
                        // Clears values a recycled child might still show from another merchant.
                        recurringTxnTimeText.setText(null);
                        recurringAmountText.setText(null);
                    }

                    // Each filled child hides its shimmer placeholder.
                    ShimmerFrameLayout shimmerIcon = childLayout.findViewById(R.id.shimmer_icon_container);
                    shimmerIcon.setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < holder.recurringItemsLayout.getChildCount(); i++) {
                View childLayout = holder.recurringItemsLayout.getChildAt(i);
                childLayout.setVisibility(View.GONE);
            }
            // Single rows show amount, time and status directly instead of child rows.
            holder.amountText.setVisibility(View.VISIBLE);
            holder.txnTimeText.setVisibility(View.VISIBLE);
            holder.amountStatusText.setVisibility(View.VISIBLE);

            String txnTime = null;

            String amount = null;
            String amountStatusText = "";
            // With exactly one recurring merchant, that merchant's id becomes the parent tag and
            // its last transaction supplies the time, amount and status.
            if (recurringMerchants != null && recurringMerchants.size() == 1) {
                StringBuilder id = new StringBuilder();
                id.append("");
                id.append(recurringMerchants.get(0).getRecurringMerchantId());
                holder.merchantParentView.setTag(id.toString());
                holder.titleText.setTag(merchant.getCofMerchantId());
                Context context1 = holder.context;
                if (merchant.getRecurringMerchants().get(0).getLastTransactionDetails() != null) {
                    long date2 = merchant.getRecurringMerchants().get(0).getLastTransactionDetails().getDate();
                    String format2 = StringDecoder.decodeString("", 15);
                    txnTime = LocaleDateUtils.formatLocalizedDate(context1, date2, format2, false);
                    // The status text is only resolved when the recurring merchant has an amount
                    if (merchant.getRecurringMerchants().get(0).getLastTransactionDetails().getAmount() != null && merchant.getRecurringMerchants().get(0).getLastTransactionDetails().getAmount().length() > 0) {
                        String amountRaw = merchant.getRecurringMerchants().get(0).getLastTransactionDetails().getAmount().replace("", "");
                        amount = OnDotAppUtils.formatAmount(context, Double.valueOf(amountRaw), currency);

                        String statusCode = merchant.getRecurringMerchants().get(0).getLastTransactionDetails().getStatusCode();
                        amountStatusText = HtmlTextUtils.buildStatusText(holder.context, statusCode, merchant.getCofMerchantId());
                    }
                }
            } else {
                // With no recurring merchants (or a null list), the merchant's own id is the
                // parent tag and the title tag is not set here. Status is resolved whenever last
                // details exist, even without an amount.
                StringBuilder id2 = new StringBuilder();
                id2.append("");
                id2.append(merchant.getCofMerchantId());
                holder.merchantParentView.setTag(id2.toString());
                Context context1 = holder.context;
                if (merchant.getLastTransactionDetails() != null) {
                    long date3 = merchant.getLastTransactionDetails().getDate();
                    String format3 = StringDecoder.decodeString("", 3);
                    txnTime = LocaleDateUtils.formatLocalizedDate(context1, date3, format3, false);

                    if (merchant.getLastTransactionDetails().getAmount() != null && merchant.getLastTransactionDetails().getAmount().length() > 0) {
                        String amountRaw = merchant.getLastTransactionDetails().getAmount().replace("", "");
                        amount = OnDotAppUtils.formatAmount(context, Double.valueOf(amountRaw), currency);
                    }

                    String statusCode = merchant.getLastTransactionDetails().getStatusCode();
                    amountStatusText = HtmlTextUtils.buildStatusText(holder.context, statusCode, merchant.getCofMerchantId());
                }
            }
            // txnTime and amount stay null when no last details were found, which clears those
            // views.
            holder.txnTimeText.setText(txnTime);
            StringBuilder desc = new StringBuilder();
            desc.append(txnTime);
            desc.append(StringDecoder.decodeString("", 629));
            desc.append(holder.context.getString(R.string.link));
            holder.txnTimeText.setContentDescription(desc.toString());
            holder.amountText.setText(amount);
            // An empty status leaves whatever text the status view already had.
            if (!TextUtils.isEmpty(amountStatusText)) {
                holder.amountStatusText.setText(amountStatusText);
            }
        }
    }

    @NonNull
    public MerchantItemViewHolder createMerchantViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The view is inflated without attaching it, since RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_merchant_parent_child_listing, parent, false);
        return new MerchantItemViewHolder(view);
    }

    class MerchantItemViewHolder extends MerchantViewHolder implements View.OnClickListener {

        MerchantItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Passes the adapter's current merchants reference and this holder's onClick to bind
            // from MerchantViewHolder.
            bind(merchants,this::onClick);
        }

        /**
         * A click on the parent view expands or collapses the row or opens details; a click on any
         * other view, such as a child row, opens details using that view's tags.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_merchant_parent_view) {
                MerchantItemViewHolder parentHolder = this;
                // The children are already visible: the recorded row collapses itself, while any
                // other row hides the recorded row's children, resets its own arrow and becomes
                // the recorded position.
                if (recurringItemsLayout.getVisibility() == View.VISIBLE) {
                    if (getAdapterPosition() == expandedPosition) {
                        parentHolder.recurringItemsLayout.setVisibility(View.GONE);
                        parentHolder.arrowIcon.setRotation(0);
                    } else {
                        RecyclerView recyclerView1 = CardOnFileMerchantAdapter2.this.recyclerView;
                        // findViewHolderForLayoutPosition returns null when that row is not laid
                        // out, for example scrolled off screen; then only expandedPosition
                        // changes.
                        MerchantItemViewHolder previousHolder = (MerchantItemViewHolder) recyclerView1.findViewHolderForLayoutPosition(expandedPosition);
                        if (previousHolder != null) {
                            ViewGroup viewGroup = previousHolder.recurringItemsLayout;
                            viewGroup.setVisibility(View.GONE);
                        }
                        parentHolder.arrowIcon.setRotation(0);
                        expandedPosition = parentHolder.getAdapterPosition();
                    }
                } else if (recurringItemsLayout.getChildCount() > 0 && merchantParentView.getTag() == null) {
                    // Collapse the previously expanded merchant before expanding this one
                    if (getAdapterPosition() != expandedPosition) {
                        RecyclerView recyclerView = CardOnFileMerchantAdapter2.this.recyclerView;
                        MerchantItemViewHolder previousHolder = (MerchantItemViewHolder) recyclerView.findViewHolderForLayoutPosition(expandedPosition);
                        if (previousHolder != null) {
                            ViewGroup viewGroup = previousHolder.recurringItemsLayout;
                            viewGroup.setVisibility(View.GONE);
                            View view1 = previousHolder.arrowIcon;
                            view1.setRotation(0);
                        }
                        expandedPosition = getAdapterPosition();
                    }
                    // Expanding shows the children and turns the arrow 90 degrees; collapsing
                    // elsewhere sets it back to 0.
                    parentHolder.recurringItemsLayout.setVisibility(View.VISIBLE);
                    parentHolder.arrowIcon.setRotation(90);
                } else {

                    // Opening details for a single row: the title tag holds the merchant id and
                    // the clicked view's tag holds the recurring or merchant id; concatenating
                    // with an empty string turns a null tag into the text "null".
                    String merchant_id = view.findViewById(R.id.txtTitle).getTag() != null ? (String) view.findViewById(R.id.txtTitle).getTag() : null;
                    Intent intent = new Intent(view.getContext(), COFMerchantDetailsActivity.class);
                    intent.putExtra(StringDecoder2.decodeString(184, ""), userId);
                    intent.putExtra(StringDecoder2.decodeString(30, ""), view.getTag() + "");
                    intent.putExtra(StringDecoder2.decodeString(77, ""), merchant_id);
                    intent.putExtra(StringDecoder2.decodeString(465, ""), cardId);
                    intent.putExtra(StringDecoder2.decodeString(-47, ""), cardId);

                    // The name is sent only when the title carries a merchant id tag.
                    if (view.findViewById(R.id.txtTitle).getTag() != null) {
                        String merchant_name = (String) ((TextView)view.findViewById(R.id.txtTitle)).getText();
                        intent.putExtra(StringDecoder2.decodeString(49, ""), merchant_name);
                    }

                    view.getContext().startActivity(intent);
                }
            } else {

                // The ids and name come from the clicked child: its own tag holds the recurring
                // merchant id and its title holds the merchant id and the recurring merchant's
                // name.
                Intent intent = new Intent(view.getContext(), COFMerchantDetailsActivity.class);

                String merchant_id = view.findViewById(R.id.txtTitle).getTag() != null ? (String) view.findViewById(R.id.txtTitle).getTag() : null;
                String merchant_name = view.findViewById(R.id.txtTitle).getTag() != null ? (String) ((TextView)view.findViewById(R.id.txtTitle)).getText() : null;

                intent.putExtra(StringDecoder2.decodeString(40, ""), userId);
                intent.putExtra(StringDecoder2.decodeString(-18, ""), view.getTag() + "");
                intent.putExtra(StringDecoder2.decodeString(82, ""), merchant_name);
                intent.putExtra(StringDecoder2.decodeString(2205, ""), merchant_id);
                intent.putExtra(StringDecoder2.decodeString(60, ""), cardId);
                intent.putExtra(StringDecoder2.decodeString(5, ""), cardId);

                view.getContext().startActivity(intent);
            }
        }


    }

}
