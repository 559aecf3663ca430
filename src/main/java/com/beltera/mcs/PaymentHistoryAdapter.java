/*
 * Shows a list of past payments as RecyclerView rows, each with a summary line and a collapsible
 * block of details. A caller sets the list with setPayments; RecyclerView then calls getItemCount,
 * onCreateViewHolder and onBindViewHolder, and each holder's bind fills its views from one
 * PaymentHistoryModel. The toggle button and a tap on the row container both drive the details
 * block through setDetailsVisible. The cancel action passes the tapped view and its model to the
 * Context, which is cast to ObjectPairCallback.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.adapters.PaymentHistoryAdapter$ArrayOutOfBoundsException;
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

/**
 * Holds no selection or expansion state per row, so each row's state lives only in its recycled
 * holder's views.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder> {

    /**
     * Used to inflate rows, to look up strings and status labels during bind, and as the target of
     * the cancel callback.
     */
    Context context;
    /**
     * Stays null until setPayments is called, and getItemCount treats null as an empty list.
     */
    private List<PaymentHistoryModel> payments;

    /**
     * Stores the caller's list reference as given and does not notify RecyclerView, so the caller
     * must trigger any refresh.
     */
    public void setPayments(List<PaymentHistoryModel> payments) {
        try {
            this.payments = payments;
        } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * Binds the model at the given position, and bind itself returns early when that entry is
     * null.
     */
    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryAdapter.PaymentHistoryViewHolder holder, int position) {
        try {
            holder.bind(payments.get(position));
        } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException e) {

        }
    }

    /**
     * The Context must also implement ObjectPairCallback for the cancel action in openDetails to
     * work.
     */
    public PaymentHistoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PaymentHistoryAdapter.PaymentHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Passing parent with attachToRoot false applies the row's layout params from the
            // parent without attaching the view, which RecyclerView does itself.
            View v = LayoutInflater.from(context).inflate(R.layout.item_payment_history, parent, false);
            return new PaymentHistoryViewHolder(v);
        } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list yields zero rows, so an adapter created before data arrives shows
            // nothing.
            return payments == null ? 0 : payments.size();
        } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    protected class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView scheduledDate;
        private TextView memo;
        private TextView amount;
        private TextView status;

        private ToggleButton toggle;

        private LinearLayout additionalDetails;

        private LinearLayout typeOfPaymentContainer;
        private LinearLayout fiNameContainer;
        private LinearLayout accountNameContainer;
        private LinearLayout confirmationNumberContainer;
        private LinearLayout cancelDateContainer;
        private LinearLayout postedDateContainer;

        private LinearLayout parentContainer;

        private TextView cancelPayment;

        private ImageView paymentTypeIcon;

        private TextView typeLabel;
        private TextView typeValue;

        private TextView fiNameLabel;
        private TextView fiNameValue;

        private TextView accountNameLabel;
        private TextView accountNameValue;

        private TextView confirmationLabel;
        private TextView confirmationValue;

        private TextView cancelDateLabel;
        private TextView cancelDateValue;

        private TextView postedDateLabel;
        private TextView postedDateValue;

        /**
         * Resolves every child view once per holder so that bind, run on each recycle, does no
         * lookups.
         */
        private PaymentHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            parentContainer = itemView.findViewById(R.id.parent_container);

            paymentTypeIcon = itemView.findViewById(R.id.payment_type_icon);

            scheduledDate = itemView.findViewById(R.id.label1);
            memo = itemView.findViewById(R.id.label2);
            amount = itemView.findViewById(R.id.label3);
            status = itemView.findViewById(R.id.label4);

            toggle = itemView.findViewById(R.id.toggle);

            additionalDetails = itemView.findViewById(R.id.additional_details);
            typeOfPaymentContainer = itemView.findViewById(R.id.type_of_payment);
            fiNameContainer = itemView.findViewById(R.id.fi_name);
            accountNameContainer = itemView.findViewById(R.id.account_name);
            confirmationNumberContainer = itemView.findViewById(R.id.confirmation_number);
            cancelDateContainer = itemView.findViewById(R.id.cancel_date);
            postedDateContainer = itemView.findViewById(R.id.posted_date);

            cancelPayment = itemView.findViewById(R.id.cancel_payment);

            // The detail rows all reuse the ids label1 and label2, so each label/value pair is
            // looked up inside its own container.
            typeLabel = typeOfPaymentContainer.findViewById(R.id.label1);
            typeValue = typeOfPaymentContainer.findViewById(R.id.label2);

            fiNameLabel = fiNameContainer.findViewById(R.id.label1);
            fiNameValue = fiNameContainer.findViewById(R.id.label2);

            accountNameLabel = accountNameContainer.findViewById(R.id.label1);
            accountNameValue = accountNameContainer.findViewById(R.id.label2);

            confirmationLabel = confirmationNumberContainer.findViewById(R.id.label1);
            confirmationValue = confirmationNumberContainer.findViewById(R.id.label2);

            cancelDateLabel = cancelDateContainer.findViewById(R.id.label1);
            cancelDateValue = cancelDateContainer.findViewById(R.id.label2);

            postedDateLabel = postedDateContainer.findViewById(R.id.label1);
            postedDateValue = postedDateContainer.findViewById(R.id.label2);
        }



        /**
         * Every view is set on each call, with either content or a visibility, because holders are
         * reused and would otherwise keep values from an earlier payment.
         */
        public void bind(PaymentHistoryModel paymentsModel) {
            if (paymentsModel == null) return;
            try {
                // Dates arrive as numeric strings parsed with Long.parseLong, which throws
                // NumberFormatException on text such as "2024-01-01", and are formatted with a
                // decoded zone/pattern argument.
                if(!TextUtils.isEmpty(paymentsModel.getPaymentScheduledDate())){
                    scheduledDate.setVisibility(View.VISIBLE);
                    scheduledDate.setText(LocaleDateUtils.formatDateInZone(Long.parseLong(paymentsModel.getPaymentScheduledDate()), StringDecoder.decodeString("DGF,ij#0hkjm", 9), ""));
                }else{
                    scheduledDate.setVisibility(View.GONE);
                }

                // The memo view is never hidden, and an empty memo is cleared to "" so a recycled
                // row doesn't show the previous payment's memo.
                if(!TextUtils.isEmpty(paymentsModel.getPaymentMemo())){
                    memo.setText(paymentsModel.getPaymentMemo());
                } else {
                    memo.setText("");
                }

                // The amount shows only when both the amount and the currency symbol are present;
                // for example "12.5" with "$" passes the double 12.5 and "$" to formatAmount,
                // while a missing symbol hides the amount entirely.
                if (!TextUtils.isEmpty(paymentsModel.getPaymentAmount()) && !TextUtils.isEmpty(paymentsModel.getCurrencySymbol())) {
                    amount.setVisibility(View.VISIBLE);
                    amount.setText(OnDotAppUtils.formatAmount(scheduledDate.getContext(), Double.parseDouble(paymentsModel.getPaymentAmount()), paymentsModel.getCurrencySymbol()));
                } else {
                    amount.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(paymentsModel.getPaymentStatus())){
                    status.setVisibility(View.VISIBLE);
                    // The raw status code is mapped to a display label by PaymentParamHelper, not
                    // shown verbatim.
                    String statusLabel = PaymentParamHelper.getHistoryStatusLabel(context, paymentsModel.getPaymentStatus());
                    status.setText(statusLabel);
                }else{
                    status.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(paymentsModel.getPaymentTransactionType())) {
                    paymentTypeIcon.setVisibility(View.VISIBLE);
                    // A case-insensitive match against the decoded constant selects the one-time
                    // icon, and any other non-empty type falls through to the autopay icon.
                    if (paymentsModel.getPaymentTransactionType().equalsIgnoreCase(StringDecoder.decodeString("IIMV^BAH", 6))) {
                        paymentTypeIcon.setImageDrawable(ContextCompat.getDrawable(paymentTypeIcon.getContext(), R.drawable.payment_payoff_onetime_icon));
                    } else {
                        paymentTypeIcon.setImageDrawable(ContextCompat.getDrawable(paymentTypeIcon.getContext(), R.drawable.payment_payoff_autopay_icon));
                    }
                } else {
                    paymentTypeIcon.setVisibility(View.GONE);
                }

                // The type-of-payment row is hidden for every payment, whatever the model holds.
                typeOfPaymentContainer.setVisibility(View.GONE);
                // Labels are set on every bind alongside their values, so each container is
                // complete whenever it is made visible.
                fiNameLabel.setText(R.string.app_text_account_fi_name_label);
                if (!TextUtils.isEmpty(paymentsModel.getFiName())) {
                    fiNameContainer.setVisibility(View.VISIBLE);
                    fiNameValue.setText(paymentsModel.getFiName());
                } else {
                    fiNameContainer.setVisibility(View.GONE);
                }

                accountNameLabel.setText(R.string.app_text_payment_account_name);
                if (!TextUtils.isEmpty(paymentsModel.getFundingAccountNickName())) {
                    accountNameContainer.setVisibility(View.VISIBLE);
                    accountNameValue.setText(paymentsModel.getFundingAccountNickName());
                } else {
                    accountNameContainer.setVisibility(View.GONE);
                }

                confirmationLabel.setText(R.string.app_text_confirmation_number);
                if (!TextUtils.isEmpty(paymentsModel.getConfirmationNumber())) {
                    confirmationNumberContainer.setVisibility(View.VISIBLE);
                    confirmationValue.setText(paymentsModel.getConfirmationNumber());
                } else {
                    confirmationNumberContainer.setVisibility(View.GONE);
                }

                // The posted-date and cancel-date rows set their label, value and visibility
                // together and are hidden when the date string is empty.
                if (!TextUtils.isEmpty(paymentsModel.getPaymentPostedDate())) {
                    postedDateContainer.setVisibility(View.VISIBLE);
                    postedDateLabel.setText(context.getString(R.string.app_text_payment_posted_date));
                    postedDateValue.setText(LocaleDateUtils.formatDateInZone(Long.parseLong(paymentsModel.getPaymentPostedDate()), StringDecoder.decodeString("YX[7|}6;edgf", 20), ""));
                } else {
                    postedDateContainer.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(paymentsModel.getPaymentCancelDate())) {
                    cancelDateContainer.setVisibility(View.VISIBLE);
                    cancelDateLabel.setText(context.getString(R.string.app_text_cancel_date));
                    cancelDateValue.setText(LocaleDateUtils.formatDateInZone(Long.parseLong(paymentsModel.getPaymentCancelDate()), StringDecoder.decodeString("KJE)no -wvih", 6), ""));
                } else {
                    cancelDateContainer.setVisibility(View.GONE);
                }

                // The toggle is reset to unchecked and the details expanded only in this branch,
                // so rows without a cancel action keep whatever toggle and details state the
                // recycled holder had.
                if (paymentsModel.getCancelPaymentAllowed()) {
                    cancelPayment.setVisibility(View.VISIBLE);

                    // This runs before the listener is re-registered below, so any callback fires
                    // the holder's previous listener, which also calls setDetailsVisible(false)
                    // and leaves the details visible.
                    toggle.setChecked(false);
                    additionalDetails.setVisibility(View.VISIBLE);

                    // The lambda captures this bind's model, so a recycled holder reports the
                    // payment it currently shows.
                    cancelPayment.setOnClickListener(v -> openDetails(paymentsModel, v));
                } else {
                    cancelPayment.setVisibility(View.GONE);
                }

                // The listener is replaced on each bind instead of being added, so one toggle
                // change updates the details once.
                toggle.setOnCheckedChangeListener((toggle, checked) -> onToggleChanged(toggle, checked));
                // Tapping anywhere on the row flips the toggle, and the toggle's listener then
                // collapses or expands the details.
                parentContainer.setOnClickListener(v -> onContainerClick(v));

            } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException e) {

            }
        }

        /**
         * Passes the clicked view and the model to the Context's ObjectPairCallback, which decides
         * what the cancel action does.
         */
        private void openDetails(PaymentHistoryModel paymentsModel, View view) {
            try {
                ((ObjectPairCallback) context).accept(view, paymentsModel);
            } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException ex) {

            }
        }

        /**
         * A checked state of true leads to the details being hidden, and false leads to them being
         * shown.
         */
        private void onToggleChanged(CompoundButton toggle, boolean isChecked) {
            try {
                setDetailsVisible(isChecked);
            } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException e) {
            }
        }

        /**
         * Uses toggle.toggle() so a tap on the container follows the same listener path as a tap
         * on the toggle itself, for example unchecked to checked, which hides the details.
         */
        private void onContainerClick(View view) {
            try {
                toggle.toggle();
            } catch (PaymentHistoryAdapter$ArrayOutOfBoundsException e) {
            }
        }

        // A checked toggle collapses the additional details.
        void setDetailsVisible(boolean isVisible) {
            // With isVisible true the block is set to GONE rather than INVISIBLE, so the row
            // shrinks instead of keeping empty space.
            if (isVisible) {
                additionalDetails.setVisibility(View.GONE);
            } else {
                additionalDetails.setVisibility(View.VISIBLE);
            }
        }
    }
}
