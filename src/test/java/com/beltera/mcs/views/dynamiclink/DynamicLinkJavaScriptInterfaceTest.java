package com.beltera.mcs.views.dynamiclink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.beltera.mcs.CustomWebView;
import com.beltera.mcs.JobRuns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cardservers.CardServerStandIn;

/** The JavaScript bridge of a hybrid link page (J102); the answer's way back is SdkLaunchRequestTest's. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkJavaScriptInterfaceTest {

    @Test
    public void pagesApiCallReachesTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The page's web view stops on a hidden string before it adds its bridge ...
        JobRuns.assertStops(NumberFormatException.class, "CustomWebView.initialize", "CustomWebView.<init>",
                () -> new CustomWebView(activity));

        // ... the bridge it would add sends the page's API calls to the card-management server.
        CardServerStandIn server = CardServerStandIn.start();
        try {
            JobRuns.configure(activity, server.cardManagementEndPoint());
            server.answer("getOffers", Collections.singletonList(Collections.singletonMap("offer", "cash back")));
            new DynamicLinkJavaScriptInterface(new WebView(activity), activity).callApi("onOffers", "getOffers", "{\"cardId\":\"42\"}", false);

            JobRuns.waitFor(() -> !server.received().isEmpty());
            CardServerStandIn.Received request = server.received().get(0);
            assertEquals("getOffers", request.api());
            assertEquals("Bearer app-token", request.headers.get("Authorization"));
            assertTrue(request.body, request.body.contains("\"cardId\":\"42\""));
        } finally {
            server.stop();
        }
    }
}
