package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.beltera.mcs.HeaderTitleRow;
import com.beltera.mcs.R;
import com.beltera.mcs.SdkLaunchRequest;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.CardAppServerConfiguration;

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
 * The account summary of the landing page (job J32): the stored accounts and cards (read by
 * LoaderCardsController from the database, handed over here) become rows that open their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    private CardServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void summaryRowsOpenTheDetailOfTheirAccountOrCard() throws Exception {
        server = CardServerStandIn.start();
        ServerConfigManager.initialize(RuntimeEnvironment.getApplication(), CardAppServerConfiguration.builder()
                .endPoint(server.cardManagementEndPoint()).disableSSL(false).publicKeys(null).build());
        ActivityController<LandingPageActivity> controller = Robolectric.buildActivity(LandingPageActivity.class);
        try {
            controller.setup();
            fail("the launch request adds the device's details under hidden names");
        } catch (NumberFormatException hidden) {
            assertEquals(SdkLaunchRequest.class.getName(), firstProjectFrame(hidden));
        }
        LandingPageActivity activity = controller.get();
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
        assertEquals("card-1", next.getStringExtra(CardDetailFragmentActivity.EXTRA_CARD_ID));
        summary.performItemClick(null, 1, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("account-1", next.getStringExtra(AccountDetailActivity.EXTRA_ACCOUNT_ID));

        try {
            summary.getAdapter().getView(0, null, summary);
            fail("the header row inflates through a hidden string");
        } catch (NumberFormatException hidden) {
            assertEquals(HeaderTitleRow.class.getName(), firstProjectFrame(hidden));
        }
    }

    /** The class the hidden string stopped in: the first frame outside the JDK. */
    private static String firstProjectFrame(Throwable stop) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (!frame.getClassName().startsWith("java.")) {
                return frame.getClassName();
            }
        }
        return null;
    }
}
