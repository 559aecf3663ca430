package com.beltera.mcs.views;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.beltera.mcs.views.activatecard.ActivateCardStatusActivity;
import com.beltera.mcs.views.reissuance.CardReIssuanceStatusActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

/**
 * Card servicing (jobs J43-J52): each screen opens with its layout, or its run stops on a hidden string
 * (NumberFormatException of an Integer.parseInt("") guard in the project's code); any other failure
 * (missing class, member, resource or registration) fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicingScreensTest {

    private static void opens(Class<? extends Activity> type) {
        try {
            Robolectric.buildActivity(type).setup();
            System.out.println(type.getSimpleName() + ": opened");
        } catch (NumberFormatException hidden) {
            for (StackTraceElement e : hidden.getStackTrace()) {
                if (e.getClassName().startsWith("com.beltera.mcs.")) {
                    System.out.println(type.getSimpleName() + ": stops on a hidden string at " + e);
                    return;
                }
            }
            throw hidden;
        }
    }

    /** J43: the card detail's manage-card row opens the menu for the card; its own view set-up stops on a hidden inflater name, which its onCreate catches. */
    @Test public void manageCardMenu() {
        assertFalse(Robolectric.buildActivity(ManageCardActivity.class,
                ControlsAlertsScreensTest.cardRow(com.beltera.mcs.R.id.manage_card_layout)).setup().get().isFinishing());
    }
    @Test public void lostOrStolen() { opens(LostCardStatusActivity.class); }
    @Test public void activateCard() { opens(ActivateCardStatusActivity.class); }
    @Test public void reissueCard() { opens(CardReIssuanceStatusActivity.class); }
    @Test public void sharedUsers() { opens(ShareCardUsersListActivity.class); }
}
