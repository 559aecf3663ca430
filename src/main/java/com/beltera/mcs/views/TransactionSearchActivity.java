/*
 * Searches the cached transactions by card, merchant text and amount, and shows each match as a
 * text row. initViews builds the card list from the cards seen in the cache, wires the spinners
 * and binds the search button. Nothing is searched until that button is pressed. search then reads
 * every control, rebuilds the results list and the adapter rows in step, and parses amounts to NaN
 * when they are empty or not numbers.
 */
package com.beltera.mcs.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.beltera.mcs.R;
import com.beltera.mcs.TransactionCache;
import com.beltera.mcs.TransactionSearchAdapter;
import com.beltera.mcs.model.OndotTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the listed transactions by card, merchant and amount (any, one amount, or a range).
 */
public class TransactionSearchActivity extends BaseActivity {

    /** A card whose transactions can be searched; "all cards" has no id. */
    public static class TransactionItem {
        /**
         * Null only for the "all cards" entry, which turns off card filtering in search.
         */
        final String cardId;
        final String label;

        public TransactionItem(String cardId, String label) {
            this.cardId = cardId;
            this.label = label;
        }

        /**
         * The label is the text shown wherever the item is rendered through toString.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * The three amount fields are held as View but are cast to EditText when parsed, so the layout
     * must supply text fields for them.
     */
    View singleValueControl;
    View rangeStartControl;
    View rangeEndControl;
    EditText merchantText;
    Spinner cardSpinner;
    Spinner filterSpinner;
    /**
     * Index 0 is always the "all cards" entry, and the order follows the spinner, so a spinner
     * position indexes this list directly.
     */
    final List<TransactionItem> cards = new ArrayList<>();
    /**
     * Kept parallel to resultAdapter: the match at index i is the row at position i.
     */
    final List<OndotTransaction> results = new ArrayList<>();
    ArrayAdapter<String> resultAdapter;

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_transaction_search, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_transaction_search_title_text));

        merchantText = view.findViewById(R.id.search_merchant_text);
        singleValueControl = view.findViewById(R.id.search_amount);
        rangeStartControl = view.findViewById(R.id.search_amount_from);
        rangeEndControl = view.findViewById(R.id.search_amount_to);
        cardSpinner = view.findViewById(R.id.search_card_spinner);
        filterSpinner = view.findViewById(R.id.search_filter_spinner);

        // Added first so that it sits at position 0, which the fallback in search relies on.
        cards.add(new TransactionItem(null, getString(R.string.app_transaction_search_all_cards_text)));
        for (OndotTransaction transaction : TransactionCache.getInstance().getTransactions()) {
            String cardId = transaction.getCardReferenceId();
            // Skips blank ids and ids already listed, so each card appears once even though it has
            // many transactions.
            if (!TextUtils.isEmpty(cardId) && !hasCard(cardId)) {
                cards.add(new TransactionItem(cardId, cardId));
            }
        }
        cardSpinner.setAdapter(new TransactionSearchAdapter(this, getLayoutInflater(), R.layout.app_dropdown_text, cards));
        filterSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.app_transaction_search_amount_filters)));
        filterSpinner.setOnItemSelectedListener(new FilterSpinnerListener(this));

        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView resultList = view.findViewById(R.id.search_results);
        resultList.setAdapter(resultAdapter);
        view.findViewById(R.id.search_button).setOnClickListener(v -> search());
    }

    private boolean hasCard(String cardId) {
        for (TransactionItem item : cards) {
            if (cardId.equals(item.cardId)) return true;
        }
        return false;
    }

    /**
     * GONE also removes the control's layout space, unlike INVISIBLE.
     */
    void setControlVisible(boolean visible, View control) {
        control.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Lists the transactions that match the card, the merchant text and the amount filter. */
    void search() {
        // getSelectedItemPosition returns -1 when nothing is selected; clamping to 0 falls back to
        // "all cards".
        TransactionItem card = cards.get(Math.max(cardSpinner.getSelectedItemPosition(), 0));
        String merchant = merchantText.getText().toString().trim().toLowerCase();
        // Position 1 compares against one amount, position 2 against a range, and any other
        // position applies no amount filter.
        int filter = filterSpinner.getSelectedItemPosition();
        double single = parse(singleValueControl);
        double from = parse(rangeStartControl);
        double to = parse(rangeEndControl);

        // Both lists are cleared together to keep them parallel.
        results.clear();
        resultAdapter.clear();
        for (OndotTransaction transaction : TransactionCache.getInstance().getTransactions()) {
            double amount = parse(transaction.gettransAmount());
            if (card.cardId != null && !card.cardId.equals(transaction.getCardReferenceId())) continue;
            if (!merchant.isEmpty() && (transaction.getTransMerchant() == null
                    || !transaction.getTransMerchant().toLowerCase().contains(merchant))) continue;
            // An empty amount field gives NaN, and NaN is unequal to every amount, so filter 1
            // with no value matches nothing.
            if (filter == 1 && amount != single) continue;
            // A NaN bound makes both comparisons false, so an empty "from" or "to" field leaves
            // that side of the range open. For example, from empty and to 50 keeps every amount up
            // to 50.
            if (filter == 2 && (amount < from || amount > to)) continue;
            results.add(transaction);
            resultAdapter.add(transaction.getTransMerchant() + "  " + transaction.gettransAmount());
        }
    }

    private static double parse(View field) {
        return parse(((EditText) field).getText().toString());
    }

    /**
     * For example, " 12.50 " gives 12.5, while "abc" or null gives NaN instead of throwing.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }
}
