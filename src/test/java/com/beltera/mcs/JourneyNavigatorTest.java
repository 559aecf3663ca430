/*
 * Checks how JourneyNavigator turns journey steps into screens. The first test starts the card
 * selection step from a set-up DcsInfoActivity, reads the launched intent back through
 * Robolectric's shadow, and checks that the calling screen is finishing. It then checks the
 * step-to-class lookup for the other listed steps. The second test starts instant issuance for one
 * card issuance policy and reads which screen it launched. A real set-up activity is needed
 * because both the started intent and the finishing state are read from it.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beltera.mcs.dcs.cardissuance.manager.JourneyType;
import com.beltera.mcs.dcs.cardissuance.views.activity.cardselection.CardSelectionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.completion.JourneyCompletionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform.DynamicFormActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.IssuanceProcessingActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.singlecard.InstantIssuanceSingleCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning.DcsPushProvisioningActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.signature.SignatureActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions.TermsAndConditionsActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useridentification.UserIdentificationActivity;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens the journey opens for its steps (J75–J77, J81, J82, J84–J86). */
@RunWith(RobolectricTestRunner.class)
public class JourneyNavigatorTest {

    /**
     * Covers both effects of a journey step, the launch and the close, then covers the lookup that
     * chooses the screen for each remaining step.
     */
    @Test
    public void eachStepOpensItsScreenAndTheCallingScreenCloses() {
        // setup() runs the full create, start and resume lifecycle, so the activity can start
        // others and be finished like a live screen.
        Activity from = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        // The info screen is passed as both context arguments, with a mutable list of two content
        // ids and the last flag left false.
        JourneyNavigator.startJourney(from, from, JourneyType.CARD_SELECTION, new ArrayList<>(Arrays.asList(4, 5)), false);
        // getNextStartedActivity returns the intent this activity launched, so the class name
        // shows that startJourney chose CardSelectionActivity for CARD_SELECTION.
        assertEquals(CardSelectionActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // startJourney also finishes the screen it was called from, so back does not return to it.
        assertTrue(from.isFinishing());

        // The remaining steps are checked only through the lookup, without starting an activity
        // for each one.
        assertEquals(UserIdentificationActivity.class, JourneyNavigator.getActivityClass(JourneyType.USER_IDENTIFICATION));
        assertEquals(DynamicFormActivity.class, JourneyNavigator.getActivityClass(JourneyType.DYNAMIC_FORM));
        assertEquals(TermsAndConditionsActivity.class, JourneyNavigator.getActivityClass(JourneyType.TERMS_AND_CONDITIONS));
        assertEquals(SignatureActivity.class, JourneyNavigator.getActivityClass(JourneyType.SIGNATURE));
        assertEquals(DcsPushProvisioningActivity.class, JourneyNavigator.getActivityClass(JourneyType.PUSH_PROVISIONING));
        assertEquals(IssuanceProcessingActivity.class, JourneyNavigator.getActivityClass(JourneyType.ISSUANCE_PROCESSING));
        assertEquals(JourneyCompletionActivity.class, JourneyNavigator.getActivityClass(JourneyType.COMPLETION));
        // CREDIT_CHECK maps to no screen, so getActivityClass returns null and callers must handle
        // a missing class.
        assertNull(JourneyNavigator.getActivityClass(JourneyType.CREDIT_CHECK));
    }

    /**
     * The issuance policy alone, and not a journey type, decides which instant issuance screen
     * opens.
     */
    @Test
    public void instantIssuanceOpensTheScreenOfTheIssuancePolicy() {
        Activity from = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        // The SINGLE_CARD policy must lead to the single-card instant issuance screen.
        JourneyNavigator.startInstantIssuance(from, DcsUiConstants.CARD_ISSUANCE_POLICY.SINGLE_CARD);
        assertEquals(InstantIssuanceSingleCardActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
