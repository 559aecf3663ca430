package com.beltera.mcs.views.tiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.views.GooglePayActivity;
import com.beltera.mcs.views.InAppPushProvisioningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cardservers.CardServerStandIn;

/**
 * The "add to Google Pay" tile of the home tiles (job J35): it opens the card's Google Pay page, whose
 * button starts push provisioning with the card's details.
 */
@RunWith(RobolectricTestRunner.class)
public class TileManagerTest {

    @Test
    public void addToGooglePayOpensTheCardsGooglePayPageAndItsProvisioning() throws Exception {
        CardServerStandIn server = CardServerStandIn.start();
        ServerConfigManager.initialize(RuntimeEnvironment.getApplication(), CardAppServerConfiguration.builder()
                .endPoint(server.cardManagementEndPoint()).disableSSL(false).publicKeys(null).build());
        // The card detail that holds the tiles stops on a hidden string when it opens (README), so a plain screen hosts the tile.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OndotCard card = new OndotCard();
        card.setcardId("card-3");
        card.setCardNumber("4111 1111 1111 1234");

        TileManager.getInstance().startAddCardToGooglePay(home, card);
        Intent googlePay = shadowOf(home).getNextStartedActivity();
        assertEquals(GooglePayActivity.class.getName(), googlePay.getComponent().getClassName());

        GooglePayActivity page = Robolectric.buildActivity(GooglePayActivity.class, googlePay).setup().get();
        page.findViewById(R.id.button_register_card).performClick();
        Intent provisioning = shadowOf(page).getNextStartedActivity();
        assertEquals(InAppPushProvisioningActivity.class.getName(), provisioning.getComponent().getClassName());
        assertEquals(googlePay.getExtras().keySet(), provisioning.getExtras().keySet());
        server.stop();
    }
}
