/*
 * Starts the card hub through the host's hooks by way of HostStarter, then checks three things.
 * The SDK's server config must point at HostStarter's card server. The first started activity must
 * be the landing page, carrying the expected user configuration. The launch must end in a
 * NumberFormatException thrown from ProvisioningCallback.onSuccess under CardAppLauncher.launch.
 */
package com.q2.app.modules.ondot_cardhub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.views.LandingPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start through the host's hooks: they initialise the SDK, and the launch opens the landing page. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointStartTest {

    /**
     * Kept in a field so that tearDown stops HostStarter's servers even when an assertion fails.
     */
    private HostStarter host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void hooksInitialiseTheSdkAndStartOpensTheLandingPage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        host = new HostStarter(application);
        // startCardHub returns the exception the launch ended with instead of throwing it, so what
        // ran before it can still be checked.
        RuntimeException stop = host.startCardHub(application);
        assertEquals(host.cardServer.baseUrl(), ServerConfigManager.getInstance().getBaseUrl());

        Intent landing = shadowOf(application).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        // The user configuration travels in the landing intent as a parcelable under
        // CardAppLauncher's extra key.
        CardAppUserConfiguration user = landing.getParcelableExtra(CardAppLauncher.EXTRA_USER_CONFIGURATION);
        assertEquals(HostStarter.SUBSCRIBER, user.getSubscriberReferenceId());
        assertEquals("sso-payload-1", user.getSsoPayload());
        // the launch then stops on a hidden string
        JobRuns.assertStop(stop, NumberFormatException.class, "ProvisioningCallback.onSuccess", "CardAppLauncher.launch");
    }
}
