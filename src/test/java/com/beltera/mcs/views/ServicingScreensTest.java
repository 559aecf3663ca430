package com.beltera.mcs.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.R;
import com.beltera.mcs.StateLinkHandler;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.views.fraudalert.FraudAlertStatusActivity;

/**
 * Card servicing (jobs J43-J47): the card detail's manage-card row opens the menu for the card; a workflow form's
 * report-lost link starts the lost-card workflow (J45's overlay and J47's shared-user request: SupportScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicingScreensTest {

    private static ManageCardActivity menu() {
        return Robolectric.buildActivity(ManageCardActivity.class, ControlsAlertsScreensTest.cardRow(R.id.manage_card_layout))
                .setup().get();
    }

    /**
     * J43: the menu opens for the card, and its view set-up stops on a hidden inflater name (line 368), which its
     * onCreate catches, before it looks its options up: none shows, so no option's handler runs (nothing else opens
     * the status pages of J45 and J46, the card's users of J47 or the travel plans of J60).
     */
    @Test public void theMenuStopsBeforeItsOptions() {
        ManageCardActivity menu = menu();
        assertNull(menu.findViewById(R.id.manage_card_option_report_lost));
        JobRuns.assertStops(NullPointerException.class, "ManageCardActivity.setupViews", "ManageCardActivity.initViews", menu::initViews);
    }

    /** The menu's answers are judged by their code: a plain one keeps it open, an ended session's code closes the card area. */
    @Test public void anEndedSessionsAnswerClosesTheMenu() {
        ManageCardActivity menu = menu();
        menu.onData(Map.of("responseStatus", Map.of("responseCode", 0, "messageCode", "SUCCESS")));
        assertFalse(menu.isFinishing());
        menu.onData(Map.of("responseStatus", Map.of("responseCode", 1, "messageCode", StringDecoder.decodeString("",32))));
        assertTrue(menu.isFinishing());
    }

    /** J44: a workflow page's report-lost link, for a card not stored, starts the lost-card workflow, which stops on the hidden names of its pages. */
    @Test public void aReportLostLinkStartsTheLostCardWorkflow() {
        DeploymentConfigHolder.init(RuntimeEnvironment.getApplication(),
                CardAppDeploymentConfiguration.builder().appToken("a").fiToken("f").deploymentToken("d").build());
        BaseActivity page = Robolectric.buildActivity(FraudAlertStatusActivity.class, JobRuns.page(FraudAlertStatusActivity.class)).setup().get();
        StateModel state = new StateModel();
        state.setCardReferenceId("42");
        JobRuns.assertStops(NumberFormatException.class, "DynamicWorkflowConfig$Builder.parsePages", "StateLinkHandler.openLostCardStatus",
                () -> new StateLinkHandler(page, state).onLinkClick(null, LinkType.REPORT_LOST_STOLEN, null));
    }
}
