/*
 * RecyclerView adapter that lists PayPal account emails as expandable rows, with one PayPalAccount
 * per row. Selection state lives on the PayPalAccount objects in the list held by reference.
 * Binding reads isSelected to show the chevron and remove row. Tapping a row rewrites those flags
 * and refreshes the whole list. The remove button reports the row position to the EmailListener
 * set through setListener.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.adapters.PayPalRecyclerViewAdapter$NullPointerException;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class PayPalEmailAdapter extends RecyclerView.Adapter {

    /**
     * Read by binding, item count and toggleSelection; toggling writes selection flags straight
     * into these items.
     */
    private List<PayPalAccount> accounts;
    /**
     * Stays null until setListener is called; removeAccount calls it when a remove button is
     * tapped.
     */
    private EmailListener listener;
    private LayoutInflater inflater;
    private Context context;

    public void setListener(EmailListener listener) {
        try {
            this.listener = listener;
        }catch (PayPalRecyclerViewAdapter$NullPointerException e){}
    }

    /**
     * Swaps the list and redraws every row, since any item may have changed.
     */
    public void setAccounts(List<PayPalAccount> accounts) {
       try{ this.accounts = accounts;
        notifyDataSetChanged();}catch (PayPalRecyclerViewAdapter$NullPointerException e){}
    }

    public EmailViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself.
        View view = inflater.inflate(R.layout.paypal_registered_email_list_item, parent, false);
        return new EmailViewHolder(view);
    }

    public void bindEmailRow(final EmailViewHolder holder, final int position) {
        PayPalAccount account = accounts.get(position);
        TextView textView = holder.emailText;
        String maskedAccount = account.getEmail();
        textView.setText(maskedAccount);

        String maskedEmailId = accounts.get(position).getEmail();
        if (maskedEmailId != null && !TextUtils.isEmpty(maskedEmailId)) {
            String[] emails = maskedEmailId.split("@");
            if (emails != null && emails.length > 1) {
                String maskedValue = emails[0].substring(0, 1);
                if (maskedValue != null && emails[1] != null) {
                    holder.emailRow.setContentDescription(new StringBuilder().append(context.getString(R.string.accessibility_read_email_prefix)).append(maskedValue.toUpperCase()).append(StringDecoder.decodeString("", -48)).append(emails[1]).toString());
                }
            }
        }

        // A selected account shows as expanded (chevron up, remove row visible); any other account
        // is collapsed.
        if (accounts.get(position).isSelected()) {
            holder.chevronIcon.setImageResource(R.drawable.ic_chevron_up);
            holder.removeRow.setVisibility(View.VISIBLE);
        } else {
            holder.chevronIcon.setImageResource(R.drawable.ic_chevron_down);
            holder.removeRow.setVisibility(View.GONE);
        }
        // The handler keeps the position passed to this bind call and forwards it to the listener
        // on tap.
        holder.removeButtonText.setOnClickListener(v -> PayPalEmailAdapter.this.onRemoveClicked(position, v));
    }

    private void onRemoveClicked(int position, View view) {
        try{ removeAccount(position);}catch (PayPalRecyclerViewAdapter$NullPointerException e){}
    }

    private void removeAccount(int position) {
        try{ listener.onRemoveEmail(position);}catch (PayPalRecyclerViewAdapter$NullPointerException e){}
    }

    /**
     * Holds one row's views and handles taps on the row.
     */
    public class EmailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout emailRow;

        TextView emailText;

        LinearLayout removeRow;

        TextView removeButtonText;

        ImageView chevronIcon;

        EmailViewHolder(View v) {
            super(v);
            emailRow = v.findViewById(R.id.paypal_email_row);
            emailText = v.findViewById(R.id.paypal_email_text);
            removeRow = v.findViewById(R.id.paypal_remove_row);
            removeButtonText = v.findViewById(R.id.paypal_remove_button_text);
            chevronIcon = v.findViewById(R.id.chevron_icon_for_paypal_email);

            // A tap anywhere on the row toggles its expanded state.
            emailRow.setOnClickListener(EmailViewHolder.this::toggleSelection);
        }

        private void toggleSelection(View view) {
            // NO_POSITION means the holder has no current adapter item, so there is nothing to
            // toggle.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The remove row's visibility is used as the current state; binding keeps it in step
            // with isSelected.
            if (removeRow.getVisibility() == View.VISIBLE) {
                accounts.get(getAdapterPosition()).setSelected(false);
            } else {
                // Clears every flag before selecting this one, so after this tap only this row is
                // expanded.
                for (PayPalAccount account : accounts) {
                    account.setSelected(false);
                }
                accounts.get(getAdapterPosition()).setSelected(true);
            }
            // A full refresh is needed so that a row expanded before is rebound as collapsed.
            notifyDataSetChanged();

            // With accessibility on, focus is moved back to the tapped row after the refresh.
            if (OnDotAppUtils.isAccessibilityEnabled(context)) {
                emailRow.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                emailRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                emailRow.setFocusable(true);
                emailRow.setFocusableInTouchMode(true);
            }
        }

        @Override
        public void onClick(View view) {

        }
    }

    public PayPalEmailAdapter(Context context, List<PayPalAccount> accounts) {
        this.context = context;
        // The inflater is made once here and reused for every row in inflateViewHolder.
        this.inflater = LayoutInflater.from(context);
        this.accounts = accounts;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // If the size lookup throws the caught type, the count stays 0.
        try{ count = accounts.size();}catch (PayPalRecyclerViewAdapter$NullPointerException e){}
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder as an EmailViewHolder.
        try{ bindEmailRow((EmailViewHolder) holder, position);}catch (PayPalRecyclerViewAdapter$NullPointerException e){}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmailViewHolder holder = null;
        // Returns null if inflating throws the caught type.
        try{ holder = inflateViewHolder(parent, viewType);}catch (PayPalRecyclerViewAdapter$NullPointerException e){}
        return holder;
    }
}
