/*
 * Checks that MessageSender.buildUrl joins the configured end point and an API name with exactly
 * one slash, whether the slash ends the end point, starts the API name, or is missing.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    /**
     * buildUrl reads the end point from the app's configuration, so JobRuns.configure must run
     * before each URL is built.
     */
    private static String urlOf(String endPoint, String api) {
        JobRuns.configure(RuntimeEnvironment.getApplication(), endPoint);
        return MessageSender.buildUrl(RuntimeEnvironment.getApplication(), api);
    }

    @Test
    public void apiUrlIsTheEndPointFollowedByTheApi() {
        // With no slash on either side, one slash is inserted between the end point and the API
        // name.
        assertEquals("http://127.0.0.1:8080/mcs/sendLaunchRequest", urlOf("http://127.0.0.1:8080/mcs", "sendLaunchRequest"));
        // A trailing slash on the end point is not doubled.
        assertEquals("http://127.0.0.1:8080/mcs/sendLaunchRequest", urlOf("http://127.0.0.1:8080/mcs/", "sendLaunchRequest"));
        // A leading slash on the API name is not doubled either, and an end point without a path
        // takes the API path directly.
        assertEquals("http://127.0.0.1:8080/reportWithDetail/startWorkflow", urlOf("http://127.0.0.1:8080", "/reportWithDetail/startWorkflow"));
    }
}
