/*
 * Routes incoming deep links. A query parameter is compared without regard to case against a fixed
 * value, and a matching link goes to PayPal push provisioning while the PayPal activity is
 * reported active, or to the digital wallet screen otherwise. Other helpers open the landing page
 * with the source intent's data and extras, open the home screen with the back stack above it
 * cleared, and cancel a notification while recording the current transaction reference. Query
 * parameter names and intent extra keys come from StringDecoder and StringDecoder2 calls. All
 * methods are static and keep no state.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.beltera.mcs.model.TransactionsCurrentValue;

import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.DigitalWalletActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.PaypalPushProvisioningActivity;
import com.beltera.mcs.views.deeplink.DeepLinkHandler$ArrayOutOfBoundsException;

/**
 * Helper for deep-link routing to the PayPal push provisioning, digital wallet,
 * landing and home screens.
 */
public final class DeepLinkRouter {

    /**
     * Delegates deep-link handling based on a query parameter and the PayPal activity state.
     *
     * @return true if the link was handled here.
     */
    public static boolean handleDeepLink(Context context, Uri dataUri) {
        // The named exception, if raised by the checks or the handlers, is swallowed so the method
        // falls through to returning false.
        try {
            // A null URI or a missing parameter both fail this test, because isPayPalHost gets
            // false from equalsIgnoreCase on null.
            if (dataUri != null && isPayPalHost(dataUri.getQueryParameter(StringDecoder2.decodeString(117, "")))) {
                if (isPayPalActivityActive()) {
                    return handlePaypalPushProvisioning(context, dataUri);
                }
                // The wallet path still returns false when its own parameter is empty or no
                // credentials are stored, so the caller can handle the link another way.
                return handleDigitalWallet(context, dataUri);
            }
        } catch (DeepLinkHandler$ArrayOutOfBoundsException ignored) { }
        return false;
    }

    /**
     * A notification button that names a transaction: the notification goes away and the transaction
     * becomes the current one of the transaction screens.
     */
    public static void handleDynamicLink(Context context, String transactionId, int notificationId) {
        // The notification is cancelled before the transaction is recorded as current.
        NotificationManagerCompat.from(context).cancel(notificationId);
        TransactionsCurrentValue.getSharedInstance().setCurrentTransactionReferenceId(transactionId);
    }

    public static boolean isPayPalHost(String host) {
        // The constant is on the left, so a null host returns false instead of throwing.
        return StringDecoder2.decodeString(4, "").equalsIgnoreCase(host);
    }

    public static boolean handleDigitalWallet(Context context, Uri dataUri) {
        String paypalDeeplink = dataUri.getQueryParameter(StringDecoder.decodeString("", 142));
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(paypalDeeplink)) {
            return false;
        }
        // A null pair means no stored credentials, and then no screen is opened.
        PreferenceStore.StoredPair creds = PreferenceStore.getInstance().loadCredentials(context);
        if (creds == null) {
            return false;
        }
        Intent intent = new Intent(context, DigitalWalletActivity.class);
        // The first extra is a fixed true flag; the next two carry the pair's first and second
        // values, and the last carries the link parameter.
        intent.putExtra(StringDecoder.decodeString("", -47), true);
        intent.putExtra(StringDecoder.decodeString("", 3), creds.getFirst());
        intent.putExtra(StringDecoder.decodeString("", -26), creds.getSecond());
        intent.putExtra(StringDecoder.decodeString("", 567), paypalDeeplink);
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the landing page, forwarding the data and extras of the source intent.
     */
    public static void openLandingPage(Context context, Intent sourceIntent) {
        Intent landingIntent = new Intent(context, LandingPageActivity.class);
        // With a null source intent the landing page opens with no data or extras.
        if (sourceIntent != null) {
            if (sourceIntent.getData() != null) {
                landingIntent.setData(sourceIntent.getData());
            }
            if (sourceIntent.getExtras() != null) {
                landingIntent.putExtras(sourceIntent.getExtras());
            }
        }
        context.startActivity(landingIntent);
    }

    public static boolean isPayPalActivityActive() {
        // Starts false, so an exception from reading the state counts as not active.
        boolean isActive = false;
        try {
            if (MCSApplicationInstance.getPayPalActivityState() == MCSApplicationInstance.PayPalActivityState.ACTIVE) {
                isActive = true;
            }
        } catch (DeepLinkHandler$ArrayOutOfBoundsException ignored) { }
        return isActive;
    }

    public static void openHomeScreen(Context context) {
        Intent intent = OnDotAppUtils.getHomeScreenIntent(context);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above the home activity if it is already
        // in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static boolean handlePaypalPushProvisioning(Context context, Uri dataUri) {
        // This path reads a different query parameter from the wallet path and starts nothing when
        // it is empty.
        String deepLinkData = dataUri.getQueryParameter(StringDecoder2.decodeString(6, ""));
        if (TextUtils.isEmpty(deepLinkData)) {
            return false;
        }
        Intent paypalPushProvisioningIntent = new Intent(context, PaypalPushProvisioningActivity.class);
        paypalPushProvisioningIntent.putExtra(StringDecoder2.decodeString(-79, ""), deepLinkData);
        context.startActivity(paypalPushProvisioningIntent);
        return true;
    }
}
