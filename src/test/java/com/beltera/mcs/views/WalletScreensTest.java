package com.beltera.mcs.views;

import static com.beltera.mcs.views.MessagesScreensTest.stops;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.*;
import com.beltera.mcs.R;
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
        stops(NullPointerException.class, CFCWelcomeActivity.class, "initViews", () -> Robolectric.buildActivity(CFCWelcomeActivity.class,
                CFCWelcomeActivity.createIntent(app, "4111111111111111", "$", null, "Pat")).setup());
        stops(NullPointerException.class, CFCEnrollActivity.class, "initViews", () -> Robolectric.buildActivity(CFCEnrollActivity.class,
                CFCEnrollActivity.newIntent(app, "4111111111111111", "Pat", null, "$", false)).setup());
    }

    @Test
    public void j98j100WalletLinksAndProvisioning() {
        stops(NumberFormatException.class, PreferenceStore.class, "loadCredentials",
                () -> DeepLinkRouter.handleDigitalWallet(app, Uri.parse("cards://wallet?=link")));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new CardAppActivityLifeCycleCallback());
        PaypalPushProvisioningActivity emails = Robolectric.buildActivity(PaypalPushProvisioningActivity.class,
                new Intent(app, PaypalPushProvisioningActivity.class).putExtra("", "link")).setup().get();
        assertEquals(0, ((RecyclerView) emails.findViewById(R.id.recyclerPayPalEmails)).getAdapter().getItemCount());
        assertTrue(DeepLinkRouter.isPayPalActivityActive());
        stops(NumberFormatException.class, InAppPushProvisioningActivity.class, "onCreate", () -> Robolectric.buildActivity(
                InAppPushProvisioningActivity.class, new Intent(app, InAppPushProvisioningActivity.class).putExtra("", "card-1")).setup());
    }
}
