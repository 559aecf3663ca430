package com.beltera.mcs.views.dynamiclink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.webkit.WebView;

import com.beltera.mcs.ApiRequestManager;
import com.beltera.mcs.CustomWebView;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppServerConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import cardservers.CardServerStandIn;

/** The JavaScript bridge of a hybrid link page (J102). */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkJavaScriptInterfaceTest {

    @Test
    public void pagesApiCallReachesTheServerAndItsAnswerComesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The page's web view stops on a hidden string before it adds its bridge ...
        NumberFormatException stop = assertThrows(NumberFormatException.class, () -> new CustomWebView(activity));
        assertTrue(DynamicLinkControllerTest.stoppedIn(stop, CustomWebView.class.getName(), "initialize"));

        // ... the bridge it would add sends the page's API calls to the card-management server.
        CardServerStandIn server = CardServerStandIn.start();
        try {
            ServerConfigManager.initialize(activity, CardAppServerConfiguration.builder()
                    .endPoint(server.cardManagementEndPoint()).disableSSL(false).publicKeys(null).build());
            DeploymentConfigHolder.init(activity, CardAppDeploymentConfiguration.builder()
                    .appToken("app-token").fiToken("fi-token").deploymentToken("deployment-token").googleAPIKey("").build());
            server.answer("getOffers", Collections.singletonList(Collections.singletonMap("offer", "cash back")));
            DynamicLinkJavaScriptInterface bridge = new DynamicLinkJavaScriptInterface(new WebView(activity), activity);

            bridge.callApi("onOffers", "getOffers", "{\"cardId\":\"42\"}", false);

            long deadline = System.currentTimeMillis() + 20000;
            while (server.received().isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            CardServerStandIn.Received request = server.received().get(0);
            assertEquals("getOffers", request.api());
            assertEquals("Bearer app-token", request.headers.get("Authorization"));
            assertTrue(request.body, request.body.contains("\"cardId\":\"42\""));
            // The answer comes back to the request layer, which stops on a hidden string.
            while (System.currentTimeMillis() < deadline) {
                try {
                    ShadowLooper.idleMainLooper();
                } catch (NumberFormatException hidden) {
                    assertTrue(DynamicLinkControllerTest.stoppedIn(hidden,
                            ApiRequestManager.class.getName() + "$JacksonResponseListener", "handleNode"));
                    return;
                }
                Thread.sleep(20);
            }
            fail("no answer came back");
        } finally {
            server.stop();
        }
    }
}
