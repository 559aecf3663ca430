/*
 * Lists the stored cards, each labelled with its type and last four digits and flagged by whether
 * it can be added to a wallet. A tap on a card that can be added opens the provisioning screen
 * with that card's id. The wallet rows are built in the same order as cards, so one position
 * indexes both lists.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.DigitalWalletAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cards with the digital wallet each can still be added to; a card that can be added is
 * pushed to Google Pay by {@link InAppPushProvisioningActivity}.
 */
public class DigitalWalletActivity extends BaseActivity {

    private final List<OndotCard> cards = new ArrayList<>();
    private DigitalWalletAdapter adapter;

    @Override
    public void initViews() {
        setContentLayout(LayoutInflater.from(this).inflate(R.layout.activity_digital_wallet, null));
        setupHeader(true, true, false, getString(R.string.push_provisioning_google_pay));
        adapter = new DigitalWalletAdapter(this);
        ListView listView = findViewById(R.id.listDigitalWallets);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onWalletClicked(position));
        loadWallets();
    }

    private void loadWallets() {
        // Clearing first means a reload replaces the list rather than adding duplicates.
        cards.clear();
        // try-with-resources closes the cursor; a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(CardsProvider.CONTENT_URI, null, null, null, null)) {
            if (cursor != null) {
                cards.addAll(CardDataQueries.readCards(cursor, this, null));
            }
        }
        List<DigitalWalletModel> wallets = new ArrayList<>();
        for (OndotCard card : cards) {
            DigitalWalletModel wallet = new DigitalWalletModel();
            String pan = card.getprimaryAccountNumber();
            // A 16-digit number ending 3456 gives "3456"; a null number or one shorter than four
            // digits gives an empty suffix.
            String lastDigits = pan != null && pan.length() >= 4 ? pan.substring(pan.length() - 4) : "";
            wallet.setCrdTypeWithNo(card.getcardType() + " " + lastDigits);
            wallet.setCardCanAddToPush(card.canAddPushProvisioning());
            wallets.add(wallet);
        }
        adapter.setWallets(wallets);
        adapter.notifyDataSetChanged();
    }

    private void onWalletClicked(int position) {
        adapter.setSelectedPosition(position);
        // A tap still marks the row as selected, but only a card that can be added moves on to
        // provisioning.
        if (!adapter.getWallets().get(position).isCardCanAddToPush()) {
            return;
        }
        Intent intent = new Intent(this, InAppPushProvisioningActivity.class);
        // The card id goes under a decoded key from entry 161, taken from cards at the same
        // position as the tapped row.
        intent.putExtra(StringDecoder2.decodeString(161, ""), cards.get(position).getcardId());
        startActivity(intent);
    }
}
