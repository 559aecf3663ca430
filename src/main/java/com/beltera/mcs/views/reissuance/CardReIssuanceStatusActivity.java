package com.beltera.mcs.views.reissuance;

import com.beltera.mcs.R;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

/**
 * The end of the card-reissue workflow: the completed state's title and description.
 */
public class CardReIssuanceStatusActivity extends LostCardStatusActivity {

    @Override
    protected String getStatusTitle() {
        return getString(R.string.app_cards_manage_card_text);
    }
}
