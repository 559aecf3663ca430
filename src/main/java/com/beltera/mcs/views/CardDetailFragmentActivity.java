/*
 * Hosts the detail fragment for the card named in the launch intent and forwards activation and
 * transaction calls to it. initViews must run first, because the forwarding methods use
 * detailFragment without a null check.
 */
package com.beltera.mcs.views;

import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;

/**
 * The card detail screen: the {@link CardDetailFragment} of the card it is opened for, under the title bar.
 */
public class CardDetailFragmentActivity extends BaseActivity {

    private CardDetailFragment detailFragment;

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_card_detail, null);
        setContentLayout(content);
        setupTitleBar(true, true, false, getString(R.string.app_cards_manage_card_text));
        // A fragment restored after recreation is reused, so a second copy is not added.
        detailFragment = (CardDetailFragment) getSupportFragmentManager().findFragmentById(R.id.card_detail_container);
        if (detailFragment == null) {
            // the card id as CardDetailLauncher puts it
            detailFragment = CardDetailFragment.newInstance(getIntent().getStringExtra(StringDecoder2.decodeString(129, "")));
            // commitNow attaches the fragment before initViews returns, so the forwarding methods
            // can reach it straight away.
            getSupportFragmentManager().beginTransaction().replace(R.id.card_detail_container, detailFragment).commitNow();
        }
    }

    public CardDetailFragment getDetailFragment() {
        return detailFragment;
    }

    public boolean isCardActivatable(OndotCard card) {
        return detailFragment.isCardActivatable(card);
    }

    public boolean isActivateCardFeatureEnabled(OndotCard card) {
        return detailFragment.isActivateCardFeatureEnabled(card);
    }

    public void activateCard(OndotCard card) {
        detailFragment.activateCard(card);
    }

    public void refreshTransactions() {
        detailFragment.refreshTransactions();
    }
}
