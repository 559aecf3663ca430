/*
 * Holds one merchant row for the card-on-file lists. bind looks up all row views each time it
 * runs. It then adds a child row per recurring entry for every merchant in the given list that has
 * at least two recurring entries. The parent view and every child row share the single click
 * listener passed in.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.CofMerchant;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;

import java.util.List;

class MerchantViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView amountText;
    TextView amountStatusText;
    TextView txnTimeText;
    ImageView merchantIcon;
    ShimmerFrameLayout shimmerContainer;
    Context context;
    ImageView alertIcon;
    ImageView arrowIcon;
    TransactionView merchantParentView;
    LinearLayout recurringItemsLayout;

    MerchantViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Takes the whole merchant list rather than one position, so the child rows added reflect
     * every qualifying merchant in that list.
     */
    void bind(List<CofMerchant> merchants, View.OnClickListener listener) {
        context = itemView.getContext();
        merchantParentView = itemView.findViewById(R.id.ll_merchant_parent_view);
        titleText = itemView.findViewById(R.id.txtTitle);
        shimmerContainer = itemView.findViewById(R.id.shimmer_icon_container);
        merchantIcon = itemView.findViewById(R.id.merchant_icon);
        amountText = itemView.findViewById(R.id.txtAmount);
        amountStatusText = itemView.findViewById(R.id.txtAmountStatus);
        txnTimeText = itemView.findViewById(R.id.txtTxnTime);
        arrowIcon = itemView.findViewById(R.id.arrow_group_indicator);
        alertIcon = itemView.findViewById(R.id.merchant_alert_icon);
        recurringItemsLayout = itemView.findViewById(R.id.ll_recurring_transactions_items);


        // The nested layout is hidden before children are added, and nothing in bind makes it
        // visible again.
        recurringItemsLayout.setVisibility(View.GONE);
        for (int i = 0; i < merchants.size(); i++) {
            // Merchants with zero or one recurring entry add no child rows. For example, recurring
            // sizes of 1 and 3 produce three child rows.
            if (merchants.get(i).getRecurringMerchants() != null && merchants.get(i).getRecurringMerchants().size() >= 2) {

                int childSize = merchants.get(i).getRecurringMerchants().size();

                // One child row per recurring merchant in the group
                for (int childLoop = 0; childLoop < childSize; childLoop++) {
                    // With a null parent, the layout_ attributes on the child layout's root are
                    // not applied, so addView gives the child default layout parameters.
                    View childView = LayoutInflater.from(context).inflate(R.layout.item_merchant_parent_child_listing, null, false);
                    childView.setOnClickListener(listener);
                    recurringItemsLayout.addView(childView);
                }

            }
        }
        merchantParentView.setOnClickListener(listener);
    }
}
