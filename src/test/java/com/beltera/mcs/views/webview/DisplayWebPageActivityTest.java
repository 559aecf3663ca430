package com.beltera.mcs.views.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen (J103). */
@RunWith(RobolectricTestRunner.class)
public class DisplayWebPageActivityTest {

    @Test
    public void pageScreenStopsWithoutItsLayoutOnTheHiddenInflaterName() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = DisplayWebPageActivity.createIntent(context, "https://cards.example/terms", "https://cards.example/terms");
        assertEquals(DisplayWebPageActivity.class.getName(), intent.getComponent().getClassName());

        // The layout inflater is asked for under a hidden name, so the page's container is never added
        // and the web page fragment finds no place.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(DisplayWebPageActivity.class, intent).setup());
        assertTrue(stop.getMessage(), stop.getMessage().contains(context.getResources().getResourceEntryName(R.id.fragmentContainer)));
    }
}
