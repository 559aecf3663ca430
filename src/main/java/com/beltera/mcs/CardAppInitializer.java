/*
 * Builds one shared instance from the given configuration and hands each configuration section to
 * its holder or manager. Deployment, server and device settings are always set up; user and
 * branding settings are set up only when present. initialize must run before anything reads those
 * holders. isDebugEnabled reads the debug flag from the SDK or from an app resource, depending on
 * the mode OnDotAppUtils reports. It returns false when that lookup throws the config manager
 * exception.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.CardAppConfigManager$Exception;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CardAppInitializer {
    /**
     * Single process-wide instance, replaced on every initialize call and assigned before any
     * holder is initialized.
     */
    private static CardAppInitializer instance;
    /**
     * The configuration passed to initialize; deployment settings are read back through this
     * field.
     */
    private CardAppConfiguration configuration;

    public static void initialize(Context context, CardAppConfiguration cardAppConfiguration) {
        CardAppInitializer newInstance = new CardAppInitializer(cardAppConfiguration);
        String defaultFlag = "0";
        // Parsing "0" yields 0, so this branch always runs: the instance is published and the
        // deployment section comes from the stored configuration.
        if (Integer.parseInt("0") == 0) {
            instance = newInstance;
            DeploymentConfigHolder.init(context, newInstance.configuration.getCardAppDeploymentConfiguration());
        }

        // The inner test 0 != 0 is false, so "9" is parsed; 9 is non-zero, so the server
        // configuration is always initialized.
        if (Integer.parseInt(Integer.parseInt("0") != 0 ? defaultFlag : "9") != 0) {
            ServerConfigManager.initialize(context, cardAppConfiguration.getCardAppServerConfiguration());
        }
        if (Integer.parseInt("0") == 0) {
            DeviceConfigHolder.init(context, cardAppConfiguration.getCardAppDeviceConfiguration());
        }
        // User session setup is skipped when no user configuration was supplied.
        if (cardAppConfiguration.getCardAppUserConfiguration() != null) {
            CardAppSessionManager.init(context, cardAppConfiguration.getCardAppUserConfiguration());
        }
        // Only the branding section is null-checked; the ADA branding section is passed along as
        // it is.
        if (cardAppConfiguration.getCardAppBrandingConfiguration() != null) {
            BrandingConfigHolder.init(context, cardAppConfiguration.getCardAppBrandingConfiguration(), cardAppConfiguration.getCardAppADABrandingConfiguration());
        }
    }

    public static boolean isDebugEnabled() {
        boolean isDebugEnabled = false;
        try {
            // In SDK mode the flag comes from CardAppSDK; otherwise it comes from the
            // app_global_debugLog_enabled boolean resource through the application context.
            isDebugEnabled = isDebugEnabled = OnDotAppUtils.isSdkMode() ?
                    CardAppSDK.isDebugModeEnabled() : MCSApplicationInstance.getContext().getResources().getBoolean(R.bool.app_global_debugLog_enabled);
        } catch (CardAppConfigManager$Exception ignored) {
        }
        // Stays false when the lookup threw, because the exception is swallowed above.
        return isDebugEnabled;
    }

    /**
     * Private, so instances are created only through initialize.
     */
    private CardAppInitializer(CardAppConfiguration cardAppConfiguration) {
        this.configuration = cardAppConfiguration;
    }
}
