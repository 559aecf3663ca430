/*
 * Checks that PrimeSpotManager keeps as prime spots only the sections whose page URL is non-empty,
 * and tells its callback SHOW or HIDE after each load. The anonymous callback appends every
 * notification to one list, with null standing for onFailure, so the final assertion checks both
 * the order of the calls and that no failure was reported.
 */
package com.beltera.mcs.views.primespot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltera.mcs.DynamicLinkPage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The offers of the card detail (job J36): the sections with an offer page become its prime spots. */
public class PrimeSpotManagerTest {

    /**
     * Notifications in the order they arrive; a null entry marks an onFailure call.
     */
    private final List<PrimeSpotManager.PRIME_SPOT> told = new ArrayList<>();
    private final PrimeSpotCallback callback = new PrimeSpotCallback() {
        @Override
        public void onPrimeSpot(PrimeSpotManager.PRIME_SPOT spot) {
            told.add(spot);
        }

        @Override
        public void onFailure() {
            told.add(null);
        }
    };

    /**
     * Builds a section with only a code and a URL; the URL is what separates offer pages from the
     * other sections in these loads.
     */
    private static DynamicLinkPage section(String code, String url) {
        DynamicLinkPage page = new DynamicLinkPage();
        page.setCode(code);
        page.setUrl(url);
        return page;
    }

    @Test
    public void sectionsWithAnOfferPageAreShownAndTheOthersHidden() {
        // getInstance returns a shared manager, so the second load must replace, not add to, the
        // spots of the first for the emptiness check to pass.
        PrimeSpotManager manager = PrimeSpotManager.getInstance();
        manager.load(Arrays.asList(section("menu", null), section("offers", "/offers/card")), callback);
        assertEquals(Arrays.asList("offers"), new ArrayList<>(manager.getPrimeSpots().keySet()));

        // An empty URL counts as no page, like the null in the first load: nothing is kept and
        // HIDE is reported.
        manager.load(Arrays.asList(section("menu", "")), callback);
        assertTrue(manager.getPrimeSpots().isEmpty());
        assertEquals(Arrays.asList(PrimeSpotManager.PRIME_SPOT.SHOW, PrimeSpotManager.PRIME_SPOT.HIDE), told);
    }
}
