/*
 * Shows one account chosen by an id from the launching intent. initViews builds the layout and an
 * empty balance list, then passes this activity, a ResultListener, to the loader with attach. In
 * onResult the delivered accounts are searched for that id, and showAccount fills the summary row.
 * It then fills the balances, which are read from the attribute provider by the same id. The
 * loader is released in onDestroy.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.AccountCardRowBuilder;
import com.beltera.mcs.BalanceListAdapter;
import com.beltera.mcs.LoaderCardsController;
import com.beltera.mcs.R;
import com.beltera.mcs.ResultListener;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.model.OndotAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The detail of one account: its row of the account summary and its
 * balances, read from the stored accounts and their attributes.
 */
public class AccountDetailActivity extends BaseActivity implements ResultListener {

    /**
     * Attached in initViews and released in onDestroy, so its lifetime matches the activity's.
     */
    private final LoaderCardsController accountsLoader = new LoaderCardsController();
    private LinearLayout accountLayout;
    private BalanceListAdapter balanceAdapter;

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_account_detail, null);
        setContentLayout(content);
        setupTitleBar(true, true, false, getString(R.string.app_landingscreen_title_text));
        accountLayout = content.findViewById(R.id.account_detail_row);
        RecyclerView balancesView = content.findViewById(R.id.account_detail_balances);
        balancesView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the RecyclerView has an adapter before any data arrives;
        // showAccount later replaces the items.
        balanceAdapter = new BalanceListAdapter(this, null, new ArrayList<>());
        balancesView.setAdapter(balanceAdapter);
        accountsLoader.attach(this);
    }

    /** The stored accounts arrived (result 0): the one asked for is shown with its balances. */
    @Override
    public void onResult(int resultCode, Object data) {
        // Any non-zero code is ignored, leaving the row empty and the balance list empty.
        if (resultCode != 0) {
            return;
        }
        // the account id as MessagesActivity puts it
        String accountId = getIntent().getStringExtra(StringDecoder2.decodeString(3,""));
        // Unchecked cast: with code 0 the data must be a List of OndotAccount. If no account
        // matches, or the extra is missing and the id is null, nothing is shown.
        for (OndotAccount account : (List<OndotAccount>) data) {
            // Accounts without a reference id are skipped, and the first match wins.
            if (account.getAccountReferenceId() != null && account.getAccountReferenceId().equals(accountId)) {
                showAccount(account);
                return;
            }
        }
    }

    private void showAccount(OndotAccount account) {
        AccountCardRowBuilder row = new AccountCardRowBuilder(this, false, null, null);
        row.setAccount(account);
        // Clearing first keeps a single row even if results arrive more than once.
        accountLayout.removeAllViews();
        accountLayout.addView(row.createAccountView());
        balanceAdapter.setCurrencyCode(account.getcurrencySymbol());
        balanceAdapter.setItems(readBalances(account.getAccountReferenceId()));
        balanceAdapter.notifyDataSetChanged();
    }

    /** The stored attributes of the account, one row each, as column name to value. */
    private List<HashMap<String, Object>> readBalances(String accountId) {
        List<HashMap<String, Object>> balances = new ArrayList<>();
        // The account id becomes the last path segment of the provider URI. The null projection
        // and selection ask for every column of every matching row.
        Uri uri = Uri.withAppendedPath(AccountAttributeProvider.CONTENT_URI, accountId);
        // try-with-resources closes the cursor. A null cursor is skipped by the close and by the
        // loop guard, so the result is an empty list.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, Object> balance = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every value is read as a string under its column name. For example, a row
                    // with three columns becomes a map of three entries.
                    balance.put(cursor.getColumnName(i), cursor.getString(i));
                }
                balances.add(balance);
            }
        }
        return balances;
    }

    @Override
    protected void onDestroy() {
        // Loaders are released before the superclass tears the activity down.
        accountsLoader.releaseLoaders();
        super.onDestroy();
    }
}
