package com.beltera.mcs.views.activatecard;

import com.beltera.mcs.R;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

/**
 * The end of the card-activation workflow: the completed state's title and description.
 */
public class ActivateCardStatusActivity extends LostCardStatusActivity {

    @Override
    protected String getStatusTitle() {
        return getString(R.string.app_activate_card_page_title);
    }
}
