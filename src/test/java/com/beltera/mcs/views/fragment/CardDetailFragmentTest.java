package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;

import com.beltera.mcs.CardDetailLauncher;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The card detail (jobs J33, J37): a push opens the detail screen for a card, whose fragment takes that card as the
 * one to show first; its card pages then read the stored preference list, which is kept under hidden names: the run
 * stops there, before the stored cards are read and the card is selected among them.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailFragmentTest {

    @Test
    public void thePushedCardIsTheOneToShowUpToTheHiddenPreferenceNames() {
        CardDetailLauncher push = new CardDetailLauncher(RuntimeEnvironment.getApplication(), Map.of());
        push.launchCardDetail(); // the push's card id is itself a hidden string
        ActivityController<CardDetailFragmentActivity> detail = Robolectric.buildActivity(CardDetailFragmentActivity.class, push.getIntent());
        JobRuns.assertStops(NumberFormatException.class, "ObjectSerializer.serialize", "CardPagerAdapter2.<init>", detail::setup);
        assertEquals(push.getCardId(), detail.get().getDetailFragment().initialCardId);
    }

    /** J37: the answer to the location-consent dialog is stored under hidden names, so the run stops there. */
    @Test
    public void theLocationConsentAnswerStopsOnTheHiddenPreferenceNames() {
        JobRuns.assertStops(NumberFormatException.class, "SavePreferencesAction.onStart", "SavePreferencesAction.onStart",
                () -> new SavePreferencesAction(new CardDetailFragment()).onStart());
    }
}
