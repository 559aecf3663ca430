/*
 * Checks that three wallet entry points end in the expected exception at the expected place: the
 * two card-free-cash screens built from their own intent factories, the push-provisioning screen,
 * and the digital-wallet route of DeepLinkRouter. Each case passes the exception type and the
 * throwing and calling methods to JobRuns.assertStops.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.*;
import com.beltera.mcs.views.cardfreecash.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Card free cash (J97), push provisioning (J98), the wallets of a link (J100). */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    private final android.content.Context app = RuntimeEnvironment.getApplication();

    @Test
    public void j97CardFreeCashStopsOnTheHiddenInflaterName() {
        // Both factories get the same test card number and name, a dollar sign and one null
        // argument; only their argument order differs.
        JobRuns.assertStops(NullPointerException.class, "CFCWelcomeActivity.initViews", "BaseActivity.onCreate", () -> Robolectric.buildActivity(
                CFCWelcomeActivity.class, CFCWelcomeActivity.createIntent(app, "4111111111111111", "$", null, "Pat")).setup());
        JobRuns.assertStops(NullPointerException.class, "CFCEnrollActivity.initViews", "BaseActivity.onCreate", () -> Robolectric.buildActivity(
                CFCEnrollActivity.class, CFCEnrollActivity.newIntent(app, "4111111111111111", "Pat", null, "$", false)).setup());
    }

    @Test
    public void j98ProvisioningStopsOnAHiddenGuard() {
        // Here the exception comes straight from the activity's onCreate, reached from the
        // framework's performCreate rather than from BaseActivity.
        JobRuns.assertStops(NumberFormatException.class, "InAppPushProvisioningActivity.onCreate", "Activity.performCreate",
                () -> Robolectric.buildActivity(InAppPushProvisioningActivity.class, new Intent(app, InAppPushProvisioningActivity.class)).setup());
    }

    /** J100: a link's digital wallet reads the stored PayPal credentials through a hidden guard. */
    @Test
    public void j100WalletLinkStopsOnTheStoredCredentials() {
        // The route is called directly with a URI whose query has an empty key and the value link;
        // it must end while loading stored credentials.
        JobRuns.assertStops(NumberFormatException.class, "PreferenceStore.loadCredentials", "DeepLinkRouter.handleDigitalWallet",
                () -> DeepLinkRouter.handleDigitalWallet(app, Uri.parse("cards://wallet?=link")));
    }
}
