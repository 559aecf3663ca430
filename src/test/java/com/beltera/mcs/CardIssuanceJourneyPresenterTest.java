/*
 * Feeds card-issuance server answers, written as single-quoted JSON, straight into
 * CardIssuanceJourneyPresenter and checks each outcome. The listener records "next" when a step
 * passes and "stay" when it remains. Rejections, channel choices and product offers are checked by
 * the screen the host activity starts next. setUp builds a fresh host and presenter before every
 * test, marks base data as loaded and starts the journey.
 */
package com.beltera.mcs;

import static com.beltera.mcs.JobRuns.response;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard.UserAcceptanceDualCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationChannelSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The decisions of the journey steps without a screen (J83), and where they lead (J79, J80, J84). */
@RunWith(RobolectricTestRunner.class)
public class CardIssuanceJourneyPresenterTest {

    /**
     * Listener calls in order: "next" from onJourneyHidden and "stay" from onJourneyStarted; the
     * other two callbacks add nothing.
     */
    private final List<String> journey = new ArrayList<>();
    private DcsInfoActivity host;
    private CardIssuanceJourneyPresenter presenter;

    @Before
    public void setUp() {
        // The info activity is used both as the host activity and as the second argument to
        // startJourney and the presenter.
        host = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        // DcsManager and CardIssuanceManager are reached through getInstance, so this setup is
        // repeated before each test.
        DcsManager.getInstance().setBaseDataLoaded(true);
        CardIssuanceManager.getInstance().startJourney(host, host, false);
        presenter = new CardIssuanceJourneyPresenter(host, host, new JourneyListener() {
            @Override
            public void onJourneyStarted(Activity activity) {
                journey.add("stay");
            }

            @Override
            public void onJourneyTypeLoaded(Activity activity, JourneyTypeResponse.Content content) {
            }

            @Override
            public void onJourneyShown(Activity activity, JourneyItem item) {
            }

            @Override
            public void onJourneyHidden(Activity activity, JourneyItem item) {
                journey.add("next");
            }
        });
    }

    /**
     * Gives the class name of the next activity the host started, or null if none. Robolectric
     * removes that intent from its queue, so two calls in a row see different starts.
     */
    private String nextScreen() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void acceptedChecksMoveOnAndRejectedOnesEndOnTheInfoPage() {
        // Response code 0 with accept true passes the risk assessment and adds one "next".
        presenter.onRiskAssessmentResponse(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'accept':true}]}", RiskAssessmentResponse.class));
        assertEquals("[next]", journey.toString());
        // accept false leads to the info page and adds nothing to the record.
        presenter.onCreditCheckResponse(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'accept':false}]}", CreditCheckResponse.class));
        assertEquals(DcsInfoActivity.class.getName(), nextScreen());
        // A duplicate-card code of 101 with no data also ends on the info page.
        presenter.onDuplicateCardCheckResponse(response("{'responseStatus':{'responseCode':101}}", DuplicateCardCheckResponse.class));
        assertEquals(DcsInfoActivity.class.getName(), nextScreen());
        // Code 7 with a user message keeps the user on the step, so "stay" follows the earlier
        // "next".
        presenter.onDuplicateCardCheckResponse(response("{'responseStatus':{'responseCode':7,'userMessage':'busy'}}", DuplicateCardCheckResponse.class));
        assertEquals("[next, stay]", journey.toString());
    }

    @Test
    public void declinedCreditDecisionShowsThePolicyText() {
        // A DECLINED decision opens the info page. The test then builds that page from the same
        // intent to read the policy text it displays.
        presenter.onCreditDecisioningResponse(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'decisionStatus':'DECLINED','policyContentText':'Too many cards'}]}", CreditDecisioningResponse.class));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DcsInfoActivity.class.getName(), intent.getComponent().getClassName());
        DcsInfoActivity info = Robolectric.buildActivity(DcsInfoActivity.class, intent).setup().get();
        assertEquals("Too many cards", ((android.widget.TextView) info.findViewById(R.id.dcs_info_message)).getText().toString());
        // An APPROVED decision moves on and adds this test's only "next".
        presenter.onCreditDecisioningResponse(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'decisionStatus':'APPROVED'}]}", CreditDecisioningResponse.class));
        assertEquals("[next]", journey.toString());
    }

    @Test
    public void severalTenureChannelsAreOfferedForChoice() {
        // Two tenure channels in one answer lead to the channel selection screen instead of moving
        // on.
        presenter.onTenureChannelResponse(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'tenureChannels':[{'id':1,'channel':'5550100'},{'id':2,'channel':'a@b.c'}]}]}", TenureChannelResponse.class));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VerificationChannelSelectionActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is looked up under a key produced by StringDecoder2 and must hold both
        // channels.
        assertEquals(2, ((List<?>) intent.getSerializableExtra(StringDecoder2.decodeString(1305, ""))).size());
    }

    @Test
    public void productDetailsAreKeptAndTheCardsOfferedForAcceptance() {
        // stateStatus OK with an empty cardIssuancePolicy opens the dual-card acceptance screen
        // and keeps the product details in DcsManager, where creditLimit is read back as the
        // string "500".
        presenter.onProductDetailsResponse(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'stateStatus':'OK','cardIssuancePolicy':'','productDetails':{'creditLimit':'500','apr':'9%'}}]}", ProductDetailsResponse.class));
        assertEquals(UserAcceptanceDualCardActivity.class.getName(), nextScreen());
        assertNotNull(DcsManager.getInstance().getProductDetails());
        assertEquals("500", DcsManager.getInstance().getProductDetails().getProductDetails().getCreditLimit());
    }
}
