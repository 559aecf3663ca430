/*
 * Drives a BaseActionHandler through a response, a null response, a status and an error, and
 * checks which screen callbacks fire and in what order.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Answers and failures reach the screen's callbacks (an offline request: SdkLaunchRequestTest). */
@RunWith(RobolectricTestRunner.class)
public class BaseActionHandlerTest {

    @Test
    public void answersGoToTheDataFailuresToTheErrorAndEachEndsTheUpdate() {
        // RecordingCallback appends one entry to this list per callback call.
        List<String> screen = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActionHandler handler = new BaseActionHandler(activity, new SdkLaunchRequestTest.RecordingCallback(screen), "handler");
        handler.onResponse(Collections.<String, Object>singletonMap("card", "1234"));
        // A null map produces no onData entry, only "onUpdateComplete null".
        handler.onResponse((Map<String, Object>) null);
        // The status text is passed on as the argument of onUpdateComplete.
        handler.onStatus("cards");
        // The error is recorded without its code or message, and the update is still ended
        // afterwards.
        handler.onError(500, "server");
        assertEquals(Arrays.asList("onData {card=1234}", "onUpdateComplete null", "onUpdateComplete cards", "onError",
                "onUpdateComplete null"), screen);
    }
}
