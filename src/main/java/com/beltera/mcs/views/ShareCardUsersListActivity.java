/*
 * Lists the users a card is shared with, read from CardsSharedUserProvider. initLoaders(0) starts
 * a CursorLoader over the whole table; onCursorLoaded keeps a row when one of its string columns
 * equals the card id from the intent and shows the row's other string columns joined by spaces.
 * Without a card id in the intent every row is kept.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.database.CardsSharedUserProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a card is shared with, as CardSyncTask stored them: one row per user, the rows of the card
 * given by ManageCardActivity.
 */
public class ShareCardUsersListActivity extends BaseActivity {

    private String cardId;
    private ListView usersList;

    @Override
    public void initViews() {
        cardId = getIntent().getStringExtra(StringDecoder.decodeString("", 60));
        View view = LayoutInflater.from(this).inflate(R.layout.activity_share_card_users, null);
        setContentLayout(view);
        setupHeader(true, true, false, getString(R.string.app_cards_sharedCardUsers_text));
        usersList = view.findViewById(R.id.shared_users_list);
        initLoaders(0);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        // The whole table is queried; narrowing to one card happens in onCursorLoaded.
        return new CursorLoader(this, CardsSharedUserProvider.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onCursorLoaded(Loader loader, Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            // With no card id every row counts as belonging to the card.
            boolean ofCard = cardId == null;
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Only string columns are read, so numeric, blob and null columns neither show nor
                // match.
                if (cursor.getType(i) != Cursor.FIELD_TYPE_STRING) {
                    continue;
                }
                String value = cursor.getString(i);
                // The column that matches the card id is left out of the text: columns "c1",
                // "Ann", "Lee" with card id "c1" give the row "Ann Lee".
                if (value.equals(cardId)) {
                    ofCard = true;
                } else {
                    // A space goes in only before the second and later values.
                    row.append(row.length() > 0 ? " " : "").append(value);
                }
            }
            if (ofCard) {
                rows.add(row.toString());
            }
        }
        // A fresh adapter replaces the old one on each load, so a reload shows only the new rows.
        usersList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
