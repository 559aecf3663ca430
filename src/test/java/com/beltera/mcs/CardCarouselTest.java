/*
 * Loads the carousel tiles, looks one up by name, and shows that one default card leaves no tile
 * visible. Then it expects initCarousel, given a view, to stop in a NumberFormatException.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The card carousel of the home screen (job J31): its tiles come from res/raw/carousel_config.json. */
@RunWith(RobolectricTestRunner.class)
public class CardCarouselTest {

    @Test
    public void configuredTilesLoadAndDisabledOnesStayHidden() {
        Context context = RuntimeEnvironment.getApplication();
        // getInstance returns a shared carousel, so state set by initialize carries into the later
        // calls in this test.
        CardCarousel carousel = CardCarousel.getInstance();
        carousel.initialize(true, context);

        CarouselTiles tile = carousel.findTileByName("TileSetMonthlyLimit");
        assertEquals("Monthly limit", tile.getTitle());
        assertEquals(R.drawable.tile_google_pay, tile.getImage());

        // The card is built with its no-argument constructor. With it no tile qualifies, so the
        // visible count is 0 and the carousel reports itself hidden.
        carousel.loadTiles(context, Collections.singletonList(new OndotCard()));
        assertEquals(0, carousel.getVisibleTileCount());
        assertFalse(carousel.isCarouselVisible());

        // initCarousel must be both the first project frame of the NumberFormatException and a
        // frame the run passed through.
        JobRuns.assertStops(NumberFormatException.class, "CardCarousel.initCarousel", "CardCarousel.initCarousel",
                () -> carousel.initCarousel(true, context, new View(context)));
    }
}
