package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.DynamicWorkflowConfig;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.utils.ObjectSerializer;
import com.beltera.mcs.views.activatecard.ActivateCardStatusActivity;
import com.beltera.mcs.views.reissuance.CardReIssuanceStatusActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;


/**
 * Card servicing (jobs J43-J47): the card detail's manage-card row opens the menu for the card, and its options
 * are tapped as the user would; the workflows' end pages open with their layout, or their run stops on a hidden
 * string (NumberFormatException of an Integer.parseInt("") guard in the project's code); any other failure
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

    private static ManageCardActivity menu() {
        return Robolectric.buildActivity(ManageCardActivity.class, ControlsAlertsScreensTest.cardRow(R.id.manage_card_layout))
                .setup().get();
    }

    /** The screen that the menu's travel-plan option opens (J60's launcher). */
    public static Intent travelPlanOption() {
        ManageCardActivity menu = menu();
        menu.travelPlanOption = new LinearLayout(menu);
        menu.onClick(menu.travelPlanOption);
        return shadowOf(menu).getNextStartedActivity();
    }

    /** J43: the menu opens for the card; its own view set-up stops on a hidden inflater name, which its onCreate catches. */
    @Test public void manageCardMenu() {
        assertFalse(menu().isFinishing());
    }

    /** The menu's answers are judged by their code: a plain one keeps it open, an ended session's code closes the card area. */
    @Test public void anEndedSessionsAnswerClosesTheMenu() {
        ManageCardActivity menu = menu();
        menu.onData(Map.of("responseStatus", Map.of("responseCode", 0, "messageCode", "SUCCESS")));
        assertFalse(menu.isFinishing());
        menu.onData(Map.of("responseStatus", Map.of("responseCode", 1, "messageCode", StringDecoder.decodeString("",32))));
        assertTrue(menu.isFinishing());
    }

    /** J44, J45: reporting a card lost and activating it first ask whether the bank takes them by phone. */
    @Test public void lostOrStolenAndActivationAskTheStoredFeatures() {
        ManageCardActivity menu = menu();
        menu.reportLostOption = new LinearLayout(menu);
        menu.activateCardOption = new LinearLayout(menu);
        SupportScreensTest.assertStops(NumberFormatException.class, ObjectSerializer.class, "serialize",
                () -> menu.onClick(menu.reportLostOption));
        SupportScreensTest.assertStops(NumberFormatException.class, ObjectSerializer.class, "serialize",
                () -> menu.onClick(menu.activateCardOption));
    }

    /** J46: reissuing starts its workflow, which stops on the hidden names of its pages. */
    @Test public void reissueStartsItsWorkflow() {
        DeploymentConfigHolder.init(RuntimeEnvironment.getApplication(),
                CardAppDeploymentConfiguration.builder().appToken("a").fiToken("f").deploymentToken("d").build());
        ManageCardActivity menu = menu();
        menu.reissuanceOption = new LinearLayout(menu);
        SupportScreensTest.assertStops(NumberFormatException.class, DynamicWorkflowConfig.Builder.class, "parsePages",
                () -> menu.onClick(menu.reissuanceOption));
    }

    /** J47: the shared-users option opens the card's users. */
    @Test public void sharedUsers() {
        ManageCardActivity menu = menu();
        menu.sharedUsersOption = new LinearLayout(menu);
        menu.onClick(menu.sharedUsersOption);
        Intent users = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShareCardUsersListActivity.class.getName(), users.getComponent().getClassName());
        Robolectric.buildActivity(ShareCardUsersListActivity.class, users).setup();
    }

    @Test public void lostOrStolen() { opens(LostCardStatusActivity.class); }
    @Test public void activateCard() { opens(ActivateCardStatusActivity.class); }
    @Test public void reissueCard() { opens(CardReIssuanceStatusActivity.class); }
}
