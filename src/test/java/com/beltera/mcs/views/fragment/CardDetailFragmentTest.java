package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.beltera.mcs.CardPagerAdapter2;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The card detail (jobs J33, J37): opened for a card, the detail screen hosts the fragment, whose card pages
 * read the stored preference list, which is kept under hidden names: the run stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailFragmentTest {

    @Test
    public void theCardDetailOpensItsFragmentUpToTheHiddenPreferenceNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailFragmentActivity.class)
                .putExtra(CardDetailFragmentActivity.EXTRA_CARD_ID, "card-7");
        try {
            Robolectric.buildActivity(CardDetailFragmentActivity.class, intent).setup();
            fail("the card pages read the preference list under hidden names");
        } catch (NumberFormatException hidden) {
            String trace = Arrays.toString(hidden.getStackTrace());
            assertTrue(trace, trace.contains(CardDetailFragment.class.getName() + ".onCreateView"));
            assertTrue(trace, trace.contains(CardPagerAdapter2.class.getName() + ".<init>"));
            assertTrue(trace, trace.contains(PreferenceListStore.class.getName() + ".containsEntry"));
        }
    }

    /** J37: the answer to the location-consent dialog is stored under hidden names, so the run stops there. */
    @Test
    public void theLocationConsentAnswerStopsOnTheHiddenPreferenceNames() {
        NumberFormatException hidden = assertThrows(NumberFormatException.class,
                () -> new SavePreferencesAction(new CardDetailFragment()).onStart());
        assertTrue(Arrays.toString(hidden.getStackTrace()).contains(SavePreferencesAction.class.getName() + ".onStart"));
    }
}
