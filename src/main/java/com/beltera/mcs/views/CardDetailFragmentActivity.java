package com.beltera.mcs.views;

import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;

/**
 * The card detail screen: the {@link CardDetailFragment} of the card it is opened for (extra
 * {@link #EXTRA_CARD_ID}), under the title bar.
 */
public class CardDetailFragmentActivity extends BaseActivity {

    public static final String EXTRA_CARD_ID = CardDetailFragment.ARG_CARD_ID;

    private CardDetailFragment detailFragment;

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_card_detail, null);
        setContentLayout(content);
        setupTitleBar(true, true, false, getString(R.string.app_cards_manage_card_text));
        detailFragment = (CardDetailFragment) getSupportFragmentManager().findFragmentById(R.id.card_detail_container);
        if (detailFragment == null) {
            detailFragment = CardDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_CARD_ID));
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
