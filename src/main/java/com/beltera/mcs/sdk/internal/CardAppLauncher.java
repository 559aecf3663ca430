package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.CardAppSession;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LandingPageActivity;

/**
 * Opens the card area for a launch of the host: it starts the landing page with the user configuration
 * (and the push message it is opened for), which applies the configuration and starts the session;
 * the launch is complete once the SDK's provisioning for it has been checked.
 */
public class CardAppLauncher {

    public static final String TAG = "CardAppLauncher";

    /** Extras of the landing page that a launch starts. */
    public static final String EXTRA_USER_CONFIGURATION = "cardAppUserConfiguration";
    public static final String EXTRA_NOTIFICATION_DATA = "cardAppNotificationData";

    /** How the card area was opened: by the host's launch, or for a push message. */
    public enum LauncherType {
        SDK,
        NOTIFICATION
    }

    /** Told when the launch has shown its first screen. */
    public interface LaunchCallback {
        void onLaunched();
    }

    /** Told when the session of the launch has been cleared. */
    public interface LauncherCallback {
        void onSessionReset();
    }

    private static CardAppLauncher instance;

    final AppLogger logger = new AppLogger();
    private LauncherType launcherType;

    public static synchronized CardAppLauncher getInstance() {
        if (instance == null) {
            instance = new CardAppLauncher();
        }
        return instance;
    }

    private CardAppLauncher() {
    }

    public LauncherType getLauncherType() {
        return launcherType;
    }

    public void launch(Context context, CardAppUserConfiguration userConfiguration, LauncherType type,
                       CardAppNotificationData notificationData, LaunchCallback launchCallback) {
        launcherType = type;
        CardAppSession.getInstance().setLauncherCallback(launchCallback);
        OnDotSdk.getInstance().setLauncherCallback(() -> {
            launcherType = null;
            CardAppSession.getInstance().storeScreenParams(null);
        });

        Intent intent = new Intent(context, LandingPageActivity.class);
        intent.putExtra(EXTRA_USER_CONFIGURATION, userConfiguration);
        if (notificationData != null) {
            intent.putExtra(EXTRA_NOTIFICATION_DATA, notificationData);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        OnDotAppUtils.startActivity(context, intent);
        new ProvisioningHandler(this).start();
    }

    /** The last step of a launch: it waits for the provisioning check, then completes the launch. */
    public static class ProvisioningHandler {
        final CardAppLauncher launcher;

        ProvisioningHandler(CardAppLauncher launcher) {
            this.launcher = launcher;
        }

        void start() {
            ProvisioningStatusHelper.checkStatus(new ProvisioningCallback(this, this));
        }

        private void completeLaunch(ProvisioningHandler listener) {
            CardAppSession.getInstance().notifyLaunched();
        }

        static void access$2300(ProvisioningHandler handler, ProvisioningHandler listener) {
            handler.completeLaunch(listener);
        }
    }
}
