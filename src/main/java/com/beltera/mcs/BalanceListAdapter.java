/*
 * Feeds a RecyclerView with balance rows, each one a map of values read through decoded keys. The
 * constructor and setItems keep a reference to the caller's list and reorder it in place, so that
 * the first entry of one decoded kind comes first. onCreateViewHolder and onBindViewHolder pass
 * through inflateRow and bindRow to BalanceViewHolder. That holder either shows an alert block or
 * shows a title and value with an optional section header and separator. Amounts use the currency
 * code that was set before binding, and alert clicks go to the listener given to the constructor.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.adapters.BalanceListAdapter$IOException;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.List;

public class BalanceListAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller rather than copied, so moveToTop changes the caller's list too, and
     * that list must allow remove and add by index.
     */
    List<HashMap<String,Object>> items;

    private final Context context;

    /**
     * Stays null until setCurrencyCode is called, and is read only when a plain amount row is
     * bound.
     */
    private String currencyCode;

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        try {
            this.currencyCode = currencyCode;
        } catch (BalanceListAdapter$IOException e) {
        }
    }

    /**
     * May be null, and then alert rows get no click handler.
     */
    BalanceActionListener listener;

    /**
     * Replaces the list and reorders it at once, so the chosen entry is at index 0 before any row
     * is bound.
     */
    public void setItems(List<HashMap<String,Object>> items) {
        try {
            this.items = items;

            moveToTop();
        } catch (BalanceListAdapter$IOException e) {
        }
    }

    @NonNull
    public BalanceViewHolder inflateRow(@NonNull ViewGroup parent, int viewType) {
        try {
            // Passes false for attachToRoot because RecyclerView attaches the row itself.
            return new BalanceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_card_balances_list, parent,
                    false));
        } catch (BalanceListAdapter$IOException e) {
            return null;
        }
    }

    public void bindRow(@NonNull BalanceViewHolder holder, int position) {
        try {
            holder.bindPosition(position);
        } catch (BalanceListAdapter$IOException e) {
        }
    }

    public BalanceListAdapter(Context context, BalanceActionListener listener, List<HashMap<String,Object>> items) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        // Runs after the fields are set, so a list given at construction is reordered the same way
        // as one given to setItems.
        moveToTop();
    }

    // Moves the first matching entry to the front of the list, unless it is already there.
    private void moveToTop() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Stays -1 unless a match is found after index 0. Entries that are null or lack the
        // decoded key are skipped, and the loop stops at the first match. For example, [A, B, C,
        // D] with the first match at C becomes [C, A, B, D], while a first match at index 0 leaves
        // the list as it is.
        int pointIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).get(StringDecoder.decodeString(4,"")) != null) {
                boolean isPointAccount = StringDecoder.decodeString(-45,"").equals(items.get(i).get(StringDecoder.decodeString(9,"")));
                if (i != 0 && isPointAccount) {
                    pointIndex = i;
                    break;
                } else if (isPointAccount) {
                    break;
                }
            }
        }

        if (pointIndex != -1) {
            HashMap<String, Object> point = items.get(pointIndex);
            items.remove(pointIndex);
            items.add(0, point);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list shows as an empty list instead of throwing.
            if (items == null) {
                return 0;
            }
            return items.size();
        } catch (BalanceListAdapter$IOException e) {
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            bindRow((BalanceViewHolder) holder, position);
        } catch (BalanceListAdapter$IOException e) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return inflateRow(parent, viewType);
        } catch (BalanceListAdapter$IOException e) {
            return null;
        }
    }

    public interface BalanceActionListener {
        void onItemClicked();
    }

    protected class BalanceViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerView;

        private final TextView statusTitleView;
        private final TextView statusValueView;
        private final LinearLayout layoutAttributes;
        private final LinearLayout balanceAlertLayout;
        private final View separator;
        private final View separatorItems;

        public BalanceViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutAttributes = itemView.findViewById(R.id.layout_attributes);

            headerView = itemView.findViewById(R.id.tv_header);

            statusTitleView = itemView.findViewById(R.id.tv_card_status_title);
            statusValueView = itemView.findViewById(R.id.tv_card_status_value);
            balanceAlertLayout = itemView.findViewById(R.id.layout_balance_extended_alert);

            separator = itemView.findViewById(R.id.separator);
            separatorItems = itemView.findViewById(R.id.separator_items);
        }

        public void bindPosition(int position) {
            // Both blocks are hidden first because holders are reused, so a row must not keep the
            // layout of the row it was last bound to.
            layoutAttributes.setVisibility(View.GONE);
            balanceAlertLayout.setVisibility(View.GONE);

            // Every entry needs a non-null value under this key, or toString throws
            // NullPointerException.
            String statusValue = items.get(position).get(StringDecoder.decodeString(22,"")).toString();
            if (statusValue.equalsIgnoreCase(StringDecoder.decodeString(1421,""))) {
                // The alert layout is used only when the status matches case-insensitively and a
                // second field equals the decoded constant exactly.
                if (StringDecoder.decodeString(189,"").equals(items.get(position).get(StringDecoder.decodeString(-53,"")))) {
                    layoutAttributes.setVisibility(View.GONE);
                    balanceAlertLayout.setVisibility(View.VISIBLE);

                    balanceAlertLayout.setClickable(true);

                    // The title is set only when this key is present, and otherwise the text from
                    // the layout or a previous bind stays.
                    if (items.get(position).get(StringDecoder.decodeString(57,"")) != null) {
                        TextView alertTitleTextView = balanceAlertLayout.findViewById(R.id.balance_extended_alert_title);
                        alertTitleTextView.setText(items.get(position).get(StringDecoder.decodeString(190,"")).toString());
                    }
                    TextView alertDescTextView = balanceAlertLayout.findViewById(R.id.balance_extended_alert_description);
                    alertDescTextView.setText(items.get(position).get(StringDecoder.decodeString(36,"")).toString());
                    if (BalanceListAdapter.this.listener != null) {
                        balanceAlertLayout.setOnClickListener((View v) -> onActionClicked(v));
                    }
                    // The early return leaves the header and separators as they are for alert
                    // rows.
                    return;
                }
            }

            layoutAttributes.setVisibility(View.VISIBLE);
            balanceAlertLayout.setVisibility(View.GONE);

            HashMap<String, Object> balance = items.get(position);

            if (matchesAny(balance, StringDecoder.decodeString(4,""))) {
                statusTitleView.setText(""+items.get(position).get(StringDecoder.decodeString(18,"")));
                statusValueView.setText(""+items.get(position).get(StringDecoder.decodeString(53,"")));
            } else {
                statusTitleView.setText(""+items.get(position).get(StringDecoder.decodeString(1,"")));

                // The value is parsed before the branch is chosen, so every non-status row needs a
                // number here. A missing value becomes the text "null" and makes parseDouble throw
                // NumberFormatException.
                Double value = Double.parseDouble(""+items.get(position).get(StringDecoder.decodeString(16,"")));
                if (matchesAny(balance, StringDecoder.decodeString(1989,""))) {
                    // Percentage rows are formatted with an empty currency code, and the
                    // percentage placeholder is then appended.
                    statusValueView.setText(TextFormatter.format(OnDotAppUtils.formatAmount(statusValueView.getContext(), value, "")+context.getResources().getString(R.string.app_text_percentage_placeholder)));
                } else if (matchesAny(balance, StringDecoder.decodeString(186,""))) {
                    // Points rows show the raw stored field rather than the parsed number,
                    // followed by a space and the points placeholder.
                    statusValueView.setText(""+items.get(position).get(StringDecoder.decodeString(9,""))+" "+statusValueView.getContext().getString(R.string.app_text_points_placeholder));
                } else {
                    // A negative amount is shown as its absolute value inside the negative-balance
                    // format string. For example, -12.5 is formatted as 12.5 and then wrapped by
                    // neg_balance_amount.
                    if (value < 0) {
                        value = value * -1;
                        statusValueView.setText(context.getString(R.string.neg_balance_amount, TextFormatter.format(OnDotAppUtils.formatAmount(statusValueView.getContext(), value, getCurrencyCode()))));
                    } else {
                        statusValueView.setText(TextFormatter.format(OnDotAppUtils.formatAmount(statusValueView.getContext(), value, getCurrencyCode())));
                    }
                }
            }

            // Boolean.valueOf is true only for the text "true" in any letter case, so any other
            // value hides the header.
            boolean showHeader = Boolean.valueOf(items.get(position).get(StringDecoder.decodeString(1,"")).toString());
            if (showHeader) {
                headerView.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);

                // The header stays empty when its key is absent, so it can match only a constant
                // that is itself empty, and otherwise it falls to the final else.
                String header = "";
                if (items.get(position)
                        .get(StringDecoder.decodeString(157,""))
                        != null) {
                    header = items.get(position)
                            .get(StringDecoder.decodeString(-1,""))
                            .toString();
                }


                // Each branch takes the server text for its own key and falls back to a string
                // resource. Only this first branch hides the separator while it shows the header.
                if (header.equalsIgnoreCase(StringDecoder.decodeString(931,""))) {
                    separator.setVisibility(View.GONE);
                    headerView.setText(localizedOrDefault(StringDecoder.decodeString(1,""),
                            context.getResources().getString(R.string.app_statement_balance_header)));
                } else if (header.equalsIgnoreCase(StringDecoder.decodeString(69,""))) {
                    headerView.setText(
                            localizedOrDefault(StringDecoder.decodeString(455,""),
                                    context.getResources().getString(R.string.app_statement_balance_info)));
                } else if (header.equalsIgnoreCase(StringDecoder.decodeString(89,""))
                        || header.equalsIgnoreCase(StringDecoder.decodeString(4,""))
                        || header.equalsIgnoreCase(StringDecoder.decodeString(5,""))) {
                    headerView.setText(
                            localizedOrDefault(StringDecoder.decodeString(2109,""),
                                    context.getResources().getString(R.string.app_limit_rates_and_fees)));
                } else if (header.equalsIgnoreCase(StringDecoder.decodeString(891,""))
                        || header.equalsIgnoreCase(StringDecoder.decodeString(2583,""))) {
                    headerView.setText(
                            localizedOrDefault(StringDecoder.decodeString(74,""),
                                    context.getResources().getString(R.string.app_rewards)));
                } else {
                    // For an unknown header the header and separator are hidden, and the text is
                    // cleared so a reused holder shows none of its old text.
                    headerView.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                    headerView.setText("");
                }
            } else {
                headerView.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            }

            // The item separator is shown only when the flag read here parses as true, and this
            // method never hides it.
            showIfEnabled(items, separatorItems, position);
        }

        private void onActionClicked(View view) {
            try {
                listener.onItemClicked();
            } catch (BalanceListAdapter$IOException e) {
            }
        }

        private void showIfEnabled(List<HashMap<String,Object>> items, View itemValue, int position) {
            // 955/156 is integer division, which gives 6.
            if (Boolean.valueOf(items.get(position).get(StringDecoder.decodeString(955/156,"")).toString())) {
                itemValue.setVisibility(View.VISIBLE);
            }
        }

        private String localizedOrDefault(String key, String defaultText) {
            // Passes null as the default, so an empty or missing setting goes to the fallback
            // below.
            String text = AppSettings.getInstance().getCombinedString(context.getApplicationContext(), key, null);
            // The shared text is also rejected when it equals the generic error message, ignoring
            // case. In that case the resource default is returned.
            if (!TextUtils.isEmpty(text) && !context.getResources().getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(text)) {
                defaultText = text;
            }
            return defaultText;
        }

        private boolean matchesAny(HashMap<String, Object> balance, String... values) {
            try {
                if (balance.get(StringDecoder.decodeString(116,"")) != null) {
                    for (String value : values) {
                        // Compares the type value with each candidate, ignoring case, and returns
                        // on the first match. With no candidates, or when the checked key is
                        // absent, the result is false.
                        String type = balance.get(StringDecoder.decodeString(4,"")).toString();
                        if (type.equalsIgnoreCase(value)) {
                            return true;
                        }
                    }
                }
            } catch (BalanceListAdapter$IOException e) {
            }
            return false;
        }
    }
}
