/*
 * Gathers the PayPal accounts of every stored card into one list and shows it in a RecyclerView
 * through PayPalEmailAdapter, with this activity as the adapter's listener. When a row asks for
 * removal, onRemoveEmail drops that account from the same list and hands the list to the adapter
 * again. onRemoveEmail itself changes only this in-memory list.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.EmailListener;
import com.beltera.mcs.PayPalEmailAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PayPalAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The PayPal accounts the user's cards are pushed to, one registered email a row; a row opens to remove it.
 * While this screen lives, a PayPal deep link returns to it (see CardAppActivityLifeCycleCallback).
 */
public class PaypalPushProvisioningActivity extends BaseActivity implements EmailListener {

    private final List<PayPalAccount> accounts = new ArrayList<>();
    private PayPalEmailAdapter adapter;

    @Override
    public void initViews() {
        setContentLayout(LayoutInflater.from(this).inflate(R.layout.activity_paypal_push_provisioning, null));
        setupHeader(true, true, false, getString(R.string.paypal_push_provisioning_title));
        // try-with-resources closes the cursor when the block ends; a null cursor skips reading
        // and leaves the list empty.
        try (Cursor cursor = getContentResolver().query(CardsProvider.CONTENT_URI, null, null, null, null)) {
            if (cursor != null) {
                for (OndotCard card : CardDataQueries.readCards(cursor, this, null)) {
                    // Cards without a PayPal list add nothing; two cards with 2 accounts and none
                    // give 2 rows.
                    if (card.getPayPalAccountList() != null) {
                        accounts.addAll(card.getPayPalAccountList());
                    }
                }
            }
        }
        adapter = new PayPalEmailAdapter(this, accounts);
        adapter.setListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerPayPalEmails);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRemoveEmail(int position) {
        // position indexes the list the adapter was built on, so it must be within its current
        // size.
        accounts.remove(position);
        adapter.setAccounts(accounts);
    }
}
