/*
 * Feeds a RecyclerView with fraud-alert transactions grouped by reference id. Each group becomes
 * an entry with only the verified flag, then a title entry carrying the reference id, then the
 * group's transactions in input order. The list is built once in the constructor. View-type
 * choice, inflation and binding all read the same flags: resolved means header, verified means
 * separator, anything else a transaction row. On transaction rows, fraudulent items toggle a
 * blocked flag through the checkbox or a tap, while other items with an account number open
 * TransactionDetailActivity. Binding also fills accessibility text and loads a remote icon with
 * Picasso behind a shimmer.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.dynamicworkflow.views.adapters.FraudAlertsRecyclerAdapter$IOException;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FraudAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flattened list built by groupItems, with synthetic grouping entries mixed in among the real
     * ones, so adapter positions index this list and not the caller's.
     */
    private final List<FraudAlertTransactionInfo> items;

    /**
     * Returns the internal grouped list, synthetic entries included, not the list passed to the
     * constructor.
     */
    public List<FraudAlertTransactionInfo> getItems() {
        return items;
    }

    /**
     * Uses a LinkedHashMap so groups follow the order of first occurrence and items keep their
     * order within a group. Example: ids A, B, A give [verified entry, title A, A1, A2, verified
     * entry, title B, B1], seven entries. An empty input yields an empty list, and a null
     * reference id is a legal map key that forms its own group.
     */
    private List<FraudAlertTransactionInfo> groupItems(List<FraudAlertTransactionInfo> items) {
        Map<String, List<FraudAlertTransactionInfo>> groupings = new LinkedHashMap<>();
        List<FraudAlertTransactionInfo> groupedItems = new ArrayList<>();

        for (FraudAlertTransactionInfo item : items) {
            String tag = item.getReferenceId();
            if (groupings.containsKey(tag)) {
                groupings.get(tag).add(item);
            } else {
                List<FraudAlertTransactionInfo> listItems = new ArrayList<>();
                listItems.add(item);
                groupings.put(tag, listItems);
            }
        }

        for (String key : groupings.keySet()) {
            // Carries only the verified flag, which getItemViewType maps to the separator layout.
            FraudAlertTransactionInfo headerItem = new FraudAlertTransactionInfo();
            headerItem.setVerified(true);
            groupedItems.add(headerItem);

            // Carries the resolved flag and the group key, which getItemViewType maps to the
            // header layout whose title shows the reference id.
            FraudAlertTransactionInfo separator = new FraudAlertTransactionInfo();
            separator.setResolved(true);
            separator.setReferenceId(key);
            groupedItems.add(separator);

            groupedItems.addAll(groupings.get(key));
        }

        return groupedItems;
    }

    /**
     * Chooses the layout from the ViewType codes, and any unknown code falls through to the
     * transaction row layout. It inflates without attaching, so RecyclerView can add the view
     * itself.
     */
    public View inflateItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ViewType.HEADER.getValue()) { // Header Item
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_title_list_view, parent, false);
        } else if (viewType == ViewType.SEPARATOR.getValue()) { //Separator line
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.separator_list_views, parent, false);
        } else { // Normal Row Views
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fraud_alerts_row_item, parent, false);
        }
        return view;
    }

    /**
     * Integer codes returned by getItemViewType; HEADER is negative, but RecyclerView only needs
     * the codes to be distinct.
     */
    private enum ViewType {
        NORMAL(0),
        HEADER(-1),
        SEPARATOR(1);

        private final int value;

        ViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Holds the views for all three row kinds, but only the fields for its own kind are looked up,
     * so the others stay null for that holder.
     */
    public class FraudAlertViewHolder extends RecyclerView.ViewHolder {

        private ImageView arrowIcon;
        private TextView headerTitle;
        private RelativeLayout parentLayout;
        private ImageView merchantIcon;
        private ShimmerFrameLayout shimmerContainer;
        private OndotBrandedCheckBox selectionCheckBox;
        private TextView merchantName;
        private TextView merchantPlace;
        private TextView transactionAmount;
        private TextView transactionDate;
        private TextView transactionTime;


        /**
         * Mirrors the checkbox state into the item's blocked flag. This listener also fires when
         * onBindViewHolder calls setChecked on a recycled box whose state differs, writing back
         * the value just read.
         */
        private void setItemChecked(CompoundButton compoundButton, boolean isChecked) {
            try {
                getItem(getAdapterPosition()).setBlocked(isChecked);
            } catch (FraudAlertsRecyclerAdapter$IOException e) {
            }
        }

        /**
         * Returns early when the holder is no longer bound to a position, for example during
         * removal or before layout.
         */
        private void onItemClicked(View itemView) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // For fraudulent items a tap flips blocked and rebinds every row so the checkbox shows
            // the new state. Other items open the detail screen only when an account number is
            // present.
            if (getItem(getAdapterPosition()).isFraudulent()) {
                getItem(getAdapterPosition()).setBlocked(!getItem(getAdapterPosition()).isBlocked());
                notifyDataSetChanged();
            } else {
                if (getItem(getAdapterPosition()).getAccountNumber() != null) {
                    openTransactionDetail(getItem(getAdapterPosition()), itemView.getContext());
                }
            }
        }

        /**
         * Passes the account number and the merchant name parsed as a long. parseLong throws
         * NumberFormatException unless the merchant name is a decimal number within long range,
         * and then no activity is started.
         */
        private void openTransactionDetail(FraudAlertTransactionInfo alertInfo, Context context) {
            Intent intent = new Intent(context, TransactionDetailActivity.class);
            intent.putExtra(StringDecoder.decodeString("", -28), alertInfo.getAccountNumber());
            intent.putExtra(StringDecoder.decodeString("", 7), Long.parseLong(alertInfo.getMerchantName()));

            context.startActivity(intent);
        }

        /**
         * Both flags come from the view type in onCreateViewHolder; if both were true, the header
         * branch would win.
         */
        public FraudAlertViewHolder(View itemView, boolean isHeader, boolean isSeparator) {
            super(itemView);
            if (isHeader) {
                headerTitle = itemView.findViewById(R.id.title_header_text);
                itemView.setClickable(false);
            } else if (isSeparator) {
                itemView.setClickable(false);
            } else {
                parentLayout = itemView.findViewById(R.id.fraud_alert_parent_layout);
                merchantName = itemView.findViewById(R.id.tv_merchant_name);
                merchantPlace = itemView.findViewById(R.id.tv_merchant_place);
                transactionAmount = itemView.findViewById(R.id.tv_transaction_amount);
                transactionDate = itemView.findViewById(R.id.tv_transaction_date);
                transactionTime = itemView.findViewById(R.id.tv_transaction_time);
                selectionCheckBox = itemView.findViewById(R.id.item_selection);
                // Setting a click listener makes the row clickable, and onBindViewHolder then sets
                // clickability per item.
                itemView.setOnClickListener(view -> onItemClicked(view));
                shimmerContainer = itemView.findViewById(R.id.shimmer_icon_container);
                merchantIcon = itemView.findViewById(R.id.merchant_icon);
                arrowIcon = itemView.findViewById(R.id.arrow_icon);

                // Registered once per holder, so it acts on whatever position the holder is bound
                // to when the box changes.
                selectionCheckBox.setOnCheckedChangeListener((compoundButton, b) -> setItemChecked(compoundButton, b));
            }

        }
    }

    /**
     * Grouping happens only here, so later changes to the caller's list are not picked up.
     */
    public FraudAlertsAdapter(@NonNull List<FraudAlertTransactionInfo> items) {
        this.items = groupItems(items);
    }

    @Override
    public int getItemCount() {
        try {
            // Both branches give the list size, and an empty list gives zero.
            return items.isEmpty() ? 0 : items.size();
        } catch (FraudAlertsRecyclerAdapter$IOException e) {
            return 0;
        }
    }

    /**
     * The resolved check comes first, so any entry with resolved set, even a real transaction,
     * renders as a header. Verified alone gives a separator, and anything else a transaction row.
     */
    @Override
    public int getItemViewType(int position) {
        FraudAlertTransactionInfo item = items.get(position);
        if (item.isResolved()) {
            return ViewType.HEADER.getValue();
        } else if (item.isVerified()) {
            return ViewType.SEPARATOR.getValue();
        } else {
            return ViewType.NORMAL.getValue();
        }
    }

    /**
     * Passes the header and separator flags so the holder looks up only the views its layout
     * contains.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FraudAlertViewHolder(inflateItemView(parent, viewType), viewType == ViewType.HEADER.getValue(), viewType == ViewType.SEPARATOR.getValue());
    }

    /**
     * Returns null when FraudAlertsRecyclerAdapter$IOException is caught from the list access.
     */
    private FraudAlertTransactionInfo getItem(int position) {
        try {
            return items.get(position);
        } catch (FraudAlertsRecyclerAdapter$IOException e) {
            return null;
        }
    }

    /**
     * Branches in the same flag order as getItemViewType, so the cast holder has the fields it
     * needs. Separator entries get nothing bound beyond the tag.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FraudAlertViewHolder alertHolder = (FraudAlertViewHolder) holder;
        FraudAlertTransactionInfo item = getItem(position);
        // Tags the row view with its entry, synthetic entries included.
        holder.itemView.setTag(item);
        if (item.isResolved()) {
            alertHolder.headerTitle.setText(item.getReferenceId());
            Context context = holder.itemView.getContext();
            // The pixel dimension is truncated to an int, so 27.5 becomes 27, and it is applied as
            // bottom padding only.
            float padding = context.getResources().getDimension(R.dimen.dim_9dp);
            alertHolder.headerTitle.setPadding(0,0,0, (int) padding);
        } else if (!item.isVerified()) {
            // Fields go into views whose ids name other data: device id into merchant name,
            // currency into place, last four card digits into amount, and reference id into date.
            alertHolder.merchantName.setText(getItem(position).getDeviceId());
            alertHolder.merchantPlace.setText(getItem(position).getCurrency());
            alertHolder.transactionAmount.setText(getItem(position).getCardLast4());
            alertHolder.transactionDate.setText(getItem(position).getReferenceId());
            // The alert type serves as the icon URL; without one, the shimmer container is hidden.
            if (!TextUtils.isEmpty(getItem(position).getAlertType())) {
                loadImage(alertHolder.shimmerContainer, alertHolder.merchantIcon, getItem(position).getAlertType(), null);
            } else {
                alertHolder.shimmerContainer.setVisibility(View.GONE);
            }

            // Unconfirmed items show the note in the time slot. Confirmed ones hide it and center
            // the amount text vertically.
            if (!getItem(position).isConfirmed()) {
                alertHolder.transactionTime.setText(getItem(position).getNote());
                alertHolder.transactionTime.setVisibility(View.VISIBLE);
            } else {
                alertHolder.transactionTime.setVisibility(View.GONE);
                alertHolder.transactionAmount.setGravity(Gravity.CENTER_VERTICAL);
            }

            // Fraudulent items are selectable: the checkbox replaces the arrow, and a tap toggles
            // blocked.
            if (getItem(position).isFraudulent()) {
                alertHolder.selectionCheckBox.setVisibility(View.VISIBLE);
                alertHolder.arrowIcon.setVisibility(View.GONE);
                alertHolder.itemView.setClickable(true);

                alertHolder.selectionCheckBox.setChecked(getItem(position).isBlocked());

                String selectedState = StringDecoder2.decodeString(4, "");
                String unSelectedState = StringDecoder2.decodeString(735, "");

                // The spoken selection state is fixed at bind time. A tap calls
                // notifyDataSetChanged, so the row is rebound and this text refreshed.
                String item_selection_state = (alertHolder.selectionCheckBox.isChecked()) ? selectedState : unSelectedState;
                // A new delegate is set on every bind, replacing the one on this recycled layout.
                // It reads the checkbox only when accessibility queries the node, so the click
                // action label follows the current checked state.
                ViewCompat.setAccessibilityDelegate(alertHolder.parentLayout, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        try {
                            super.onInitializeAccessibilityNodeInfo(host, info);

                            String select_unselected_action = "";

                            if (alertHolder.selectionCheckBox.isChecked()) {
                                select_unselected_action = StringDecoder.decodeString("", 275);
                            } else {
                                select_unselected_action = StringDecoder.decodeString("", 783);
                            }

                            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, select_unselected_action));
                        } catch (FraudAlertsRecyclerAdapter$IOException e) {
                        }
                    }
                });

                // Five item fields and the selection state, joined by newlines, form one spoken
                // description for the whole row.
                StringBuilder contentDescriptionBuilder = new StringBuilder();
                contentDescriptionBuilder.append(getItem(position).getDeviceId()); //Merchant name text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getCurrency()); //Merchant place text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getReferenceId()); //Transaction date text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getCardLast4()); //Transaction amount text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getNote()); //Transaction time text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(item_selection_state); //Selection State (Eg: Selected or Unselected)

                alertHolder.parentLayout.setContentDescription(contentDescriptionBuilder.toString());
            } else {
                // Non-fraudulent rows hide the checkbox. Only confirmed ones are clickable and
                // show the arrow that leads to the detail screen.
                alertHolder.selectionCheckBox.setVisibility(View.GONE);
                if (!getItem(position).isConfirmed()) {
                    alertHolder.itemView.setClickable(false);
                    alertHolder.arrowIcon.setVisibility(View.GONE);
                } else {
                    alertHolder.itemView.setClickable(true);
                    alertHolder.arrowIcon.setVisibility(View.VISIBLE);
                }

                // Same fields and order as the fraudulent branch, but without a selection state.
                StringBuilder contentDescriptionBuilder = new StringBuilder();
                contentDescriptionBuilder.append(getItem(position).getDeviceId()); //Merchant name text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getCurrency()); //Merchant place text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getReferenceId()); //Transaction date text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getCardLast4()); //Transaction amount text
                contentDescriptionBuilder.append("\n");
                contentDescriptionBuilder.append(getItem(position).getNote()); //Transaction time text

                alertHolder.parentLayout.setContentDescription(contentDescriptionBuilder.toString());
            }
        }
    }

    /**
     * Shows logoUrl in iconView through Picasso with defaultDrawable as the placeholder, and stops
     * the shimmer once loading ends. An empty URL only stops it. Exceptions of the caught type are
     * ignored.
     */
    private void loadImage(ShimmerFrameLayout container, ImageView iconView, String logoUrl, Drawable defaultDrawable) {
        try {
            if (TextUtils.isEmpty(logoUrl)) {
                container.stopShimmer();
                container.setShimmer(null);
            } else {
                // Picasso loads asynchronously and reports back through the callback, so the
                // shimmer is handled there rather than after this call returns.
                Picasso.get().load(logoUrl).placeholder(defaultDrawable).into(iconView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Stops and clears the shimmer only if it was running.
                        if (container.isShimmerStarted()) {
                            container.stopShimmer();
                            container.setShimmer(null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            container.stopShimmer();
                            container.setShimmer(null);
                            // On failure, the icon area gets a solid background color parsed from
                            // a decoded string.
                            container.setBackgroundColor(Color.parseColor(StringDecoder2.decodeString(57, "")));
                        } catch (FraudAlertsRecyclerAdapter$IOException e1) {
                        }
                    }
                });
            }
        } catch (FraudAlertsRecyclerAdapter$IOException e) {
        }
    }
}
