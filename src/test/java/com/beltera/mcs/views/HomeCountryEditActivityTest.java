package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home country (job J66): the screen lists HomeCountryHelper's countries, whose first guard is a hidden string. */
@RunWith(RobolectricTestRunner.class)
public class HomeCountryEditActivityTest {

    @Test
    public void theCountryListStopsOnTheHelpersHiddenString() {
        try {
            Robolectric.buildActivity(HomeCountryEditActivity.class).setup();
        } catch (NumberFormatException hidden) {
            for (StackTraceElement e : hidden.getStackTrace()) {
                if (e.getClassName().startsWith("com.beltera.mcs.")) {
                    assertEquals("com.beltera.mcs.HomeCountryHelper.getHomeCountries", e.getClassName() + "." + e.getMethodName());
                    return;
                }
            }
        }
        throw new AssertionError("expected the stop in HomeCountryHelper.getHomeCountries");
    }
}
