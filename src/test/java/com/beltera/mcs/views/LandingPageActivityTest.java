package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import cardservers.CardServerStandIn;

/**
 * The landing page: its account summary (job J32), whose stored accounts and cards (read by LoaderCardsController
 * from the database, handed over here) become rows that open their detail, and the card that screen parameters name.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    private CardServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The landing page of the intent, up to the hidden names of its launch request. */
    private LandingPageActivity landingPage(Intent intent) throws Exception {
        if (server == null) {
            server = CardServerStandIn.start();
            JobRuns.configure(RuntimeEnvironment.getApplication(), server.cardManagementEndPoint());
        }
        ActivityController<LandingPageActivity> controller = Robolectric.buildActivity(LandingPageActivity.class, intent);
        JobRuns.assertStops(NumberFormatException.class, "SdkLaunchRequest.addDeviceInfo", "LandingPageActivity.loadLaunchData", controller::setup);
        return controller.get();
    }

    @Test
    public void summaryRowsOpenTheDetailOfTheirAccountOrCard() throws Exception {
        LandingPageActivity activity = landingPage(new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class));
        OndotAccount account = new OndotAccount();
        account.setAccountReferenceId("account-1");
        OndotCard card = new OndotCard();
        card.setcardId("card-1");
        activity.onResult(0, Collections.singletonList(account));
        activity.onResult(1, Collections.singletonList(card));

        ListView summary = activity.findViewById(R.id.landing_page_account_summary);
        assertEquals(5, summary.getAdapter().getCount()); // header, account, separator, header, card
        summary.performItemClick(null, 4, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("card-1", next.getStringExtra(StringDecoder2.decodeString(129, "")));
        summary.performItemClick(null, 1, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("account-1", next.getStringExtra(StringDecoder2.decodeString(3,"")));

        JobRuns.assertStops(NumberFormatException.class, "HeaderTitleRow.createHeaderView", "ItemListAdapter.getView",
                () -> summary.getAdapter().getView(0, null, summary));
    }

    /**
     * Screen parameters that name a card, as BaseCardActivity.openCardDetail hands them to LandingPageDecider, bring
     * the landing page back. Its launch request stops, and so does the decider as it counts the stored cards
     * (CardDataQueries line 197); past them, the page of the cards hands that card to the card detail.
     */
    @Test
    public void theCardThatScreenParametersNameGoesToTheCardDetail() throws Exception {
        LandingPageActivity first = landingPage(new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class));
        MCSApplicationInstance.setCurrentActivity(first); // as the SDK's activity callbacks do
        CardAppScreenParams params = new CardAppScreenParams(1);
        params.addParams(StringDecoder.decode(833, ""), "card-2");
        LandingPageDecider.navigate(params);
        LandingPageActivity landing = landingPage(shadowOf(first).getNextStartedActivity());
        JobRuns.assertStops(NumberFormatException.class, "CardDataQueries.countCards", "LandingPageDecider.decide",
                () -> landing.onUpdateComplete(null));
        landing.showPage(LandingPageDecider.NextPage.HOME, false);
        assertEquals("card-2", landing.getSupportFragmentManager().findFragmentById(R.id.landing_page_card_detail)
                .getArguments().getString(StringDecoder2.decodeString(129, "")));
    }
}
