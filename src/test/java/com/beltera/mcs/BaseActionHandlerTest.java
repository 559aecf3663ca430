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

@RunWith(RobolectricTestRunner.class)
public class BaseActionHandlerTest {

    private final List<String> screen = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void failuresGoToTheNetworkErrorOrTheErrorAndEndTheUpdate() {
        BaseActionHandler handler = new BaseActionHandler(activity, new SdkLaunchRequestTest.RecordingCallback(screen), "handler");
        handler.onError(MessageSender.ERROR_NETWORK, "offline");
        handler.onError(500, "server");
        assertEquals(Arrays.asList("onNetworkError offline", "onUpdateComplete null", "onError", "onUpdateComplete null"), screen);
    }

    @Test
    public void answersGoToTheDataAndAnEmptyAnswerEndsTheUpdate() {
        BaseActionHandler handler = new BaseActionHandler(activity, new SdkLaunchRequestTest.RecordingCallback(screen), "handler");
        handler.onResponse(Collections.<String, Object>singletonMap("card", "1234"));
        handler.onResponse((Map<String, Object>) null);
        handler.onStatus("cards");
        assertEquals(Arrays.asList("onData {card=1234}", "onUpdateComplete null", "onUpdateComplete cards"), screen);
    }
}
