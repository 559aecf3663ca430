package com.beltera.mcs.views.tiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.GooglePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "add to Google Pay" tile of the home tiles (job J35): it opens the card's Google Pay page, whose
 * button starts push provisioning with the card's details as the registration page's does (J29).
 */
@RunWith(RobolectricTestRunner.class)
public class TileManagerTest {

    @Test
    public void addToGooglePayOpensTheCardsGooglePayPage() {
        // The card detail that holds the tiles stops on a hidden string when it opens (README), so a plain screen hosts the tile.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OndotCard card = new OndotCard();
        card.setPno("5550100");

        TileManager.getInstance().startAddCardToGooglePay(home, card);
        Intent googlePay = shadowOf(home).getNextStartedActivity();
        assertEquals(GooglePayActivity.class.getName(), googlePay.getComponent().getClassName());
        // the card's details go under the tile's hidden names, the last of them its pno
        assertEquals("5550100", googlePay.getStringExtra(StringDecoder.decodeString("", -38)));
    }
}
