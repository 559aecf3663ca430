/*
 * Runs SdkLaunchRequest against a local CardServerStandIn HTTP server and records everything the
 * screen callback is told. Before each test the server is started, an activity is built, the SDK's
 * end point is pointed at the server, and a canned answer is set for each of the four launch APIs.
 * The online test waits for all four POST requests and checks their path, authorization header and
 * JSON body. The offline test removes the active network and expects each request to report a
 * network error without reaching the server. The server is stopped after every test.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import cardservers.CardServerStandIn;

/** The SDK's launch requests, sent from {@link SdkLaunchRequest} over HTTP to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkLaunchRequestTest {

    /**
     * The four APIs that one dispatched action sends. They are listed alphabetically so the list
     * can be compared with a sorted set.
     */
    private static final List<String> LAUNCH_APIS =
            Arrays.asList("sendConfigRequest", "sendDetailsRequest", "sendLaunchRequest", "sendStatusRequest");

    /**
     * A fresh server is started before and stopped after each test, so received requests never
     * carry over.
     */
    private CardServerStandIn server;
    private Activity activity;
    /**
     * The shared list the RecordingCallback appends to. Both tests read it back.
     */
    private final List<String> screen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CardServerStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The end point comes from the running server, so requests go to its port.
        JobRuns.configure(activity, server.cardManagementEndPoint());
        for (String api : LAUNCH_APIS) {
            // Each API answers a one-row list naming itself, so an answer can be matched to its
            // request.
            server.answer(api, Collections.singletonList(Collections.singletonMap("launched", api)));
        }
    }

    @After
    public void tearDown() {
        // Stops the server even when a test fails, which frees its port for the next test.
        server.stop();
    }

    @Test
    public void launchRequestsReachTheServerAndTheirAnswersComeBack() throws Exception {
        // The action data is expected in each request's JSON body.
        Map<String, Object> data = new HashMap<>();
        data.put("device", "pixel");
        // The action ids are hidden strings ("" at run time), so the action starts all four requests.
        new SdkLaunchRequest(activity, new RecordingCallback(screen)).dispatchAction("", data);

        // Requests are sent off the test thread, so the test polls until at least four have
        // arrived.
        JobRuns.waitFor(() -> server.received().size() >= LAUNCH_APIS.size());
        // A sorted set drops arrival order, so the comparison does not depend on which request
        // finished first.
        TreeSet<String> apis = new TreeSet<>();
        for (CardServerStandIn.Received request : server.received()) {
            apis.add(request.api());
            // Every launch request is a POST.
            assertEquals("POST", request.method);
            // Each path is the card management path followed by a slash and the API name.
            assertEquals(CardServerStandIn.CARD_MANAGEMENT_PATH + "/" + request.api(), request.path);
            // Every request carries the same bearer authorization header.
            assertEquals("Bearer app-token", request.headers.get("Authorization"));
            // The body is used as the failure message, so a missing field shows what was actually
            // sent.
            assertTrue(request.body, request.body.contains("\"device\":\"pixel\""));
        }
        // The message includes the screen's calls, so a mismatch shows what the callback saw.
        assertEquals("screen was told " + screen, LAUNCH_APIS, new ArrayList<>(apis));

        // The answers come back to ApiRequestManager's listener, which stops on a hidden string.
        JobRuns.assertStop(JobRuns.idleUntil(() -> false), NumberFormatException.class,
                "ApiRequestManager$JacksonResponseListener.handleNode", "ApiRequestManager$JacksonResponseListener.onResponse");
    }

    @Test
    public void offlineRequestsReachTheScreensNetworkError() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the SDK treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Null action data is enough, because no request body is built while offline.
        new SdkLaunchRequest(activity, new RecordingCallback(screen)).dispatchAction("", null);

        // The network error carries the app's no-network text.
        String networkError = "onNetworkError " + activity.getString(R.string.app_global_noNetwork_text);
        List<String> expected = new ArrayList<>();
        // Each of the four requests reports the network error first and then completes with a null
        // message, so the expected list holds four such pairs.
        for (int i = 0; i < LAUNCH_APIS.size(); i++) {
            expected.add(networkError);
            expected.add("onUpdateComplete null");
        }
        // The exact list is checked right after dispatchAction returns, so all eight calls happen
        // synchronously and nothing else, such as onReady, is called.
        assertEquals(expected, screen);
        // Offline requests never reach the server.
        assertTrue(server.received().isEmpty());
    }

    /** A screen that writes down what it is told. */
    static class RecordingCallback implements DataCallback {
        /**
         * The caller's own list, appended to in place, so the test sees each call as it happens.
         */
        private final List<String> calls;

        RecordingCallback(List<String> calls) {
            this.calls = calls;
        }

        /**
         * Each callback appends its name and any argument, so a test can compare the whole call
         * sequence as strings.
         */
        @Override public void onReady() { calls.add("onReady"); }
        @Override public void onQuit() { calls.add("onQuit"); }
        @Override public void onData(Map<String, Object> data) { calls.add("onData " + data); }
        @Override public void onError() { calls.add("onError"); }
        @Override public void onUpdateProgress() { calls.add("onUpdateProgress"); }
        @Override public void onUpdateComplete(String message) { calls.add("onUpdateComplete " + message); }
        @Override public void onNetworkError(String message) { calls.add("onNetworkError " + message); }
        @Override public void updateApplicationInfo() { calls.add("updateApplicationInfo"); }
    }
}
