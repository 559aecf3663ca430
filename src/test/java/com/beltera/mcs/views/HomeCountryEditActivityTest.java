package com.beltera.mcs.views;

import com.beltera.mcs.JobRuns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home country (job J66): the screen lists HomeCountryHelper's countries, whose first guard is a hidden string. */
@RunWith(RobolectricTestRunner.class)
public class HomeCountryEditActivityTest {

    @Test
    public void theCountryListStopsOnTheHelpersHiddenString() {
        JobRuns.assertStops(NumberFormatException.class, "HomeCountryHelper.getHomeCountries", "HomeCountryEditActivity.initViews",
                () -> Robolectric.buildActivity(HomeCountryEditActivity.class).setup());
    }
}
