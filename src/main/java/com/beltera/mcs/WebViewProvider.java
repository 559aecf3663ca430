/*
 * Hands out a WebView for one of two workflows, each served by its own singleton manager,
 * SettingsManager or ConfigManager. Before fetching, it calls reset on that manager when the
 * manager's stored tenant differs, ignoring case, from the requested one. Failures are logged and
 * yield null, as does an unrecognized workflow.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.webkit.WebView;

//This class should be singleton
public class WebViewProvider {
    AppLogger logger = new AppLogger();

    /**
     * This field is set lazily by getInstance, but the public constructor still allows separate
     * instances.
     */
    static WebViewProvider instance;

    public WebViewProvider () {

    }

    public static WebViewProvider getInstance () {
        if (instance == null) {
            instance = new WebViewProvider();
        }

        return instance;
    }
    public WebView getWebView(Activity activity, String workflow, String tenant, boolean enableDebug) {
        WebView output = null;

        if(workflow.equalsIgnoreCase(StringDecoder2.decodeString(71, ""))) {
            // A null stored tenant, as before the first use, skips the reset.
            if((SettingsManager.getInstance().getTenant() != null) && !SettingsManager.getInstance().getTenant().equalsIgnoreCase(tenant)) {
                SettingsManager.getInstance().reset();
            }

            // An exception during creation is logged with its message and stack trace, and output
            // stays null.
            try {
                output = SettingsManager.getInstance().getWebView(activity, tenant, enableDebug);
            } catch (Exception e) {
                logger.logDebugWithThrowable(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 0 : 91, ""), e.getMessage(), e);
            }

            return output;
        }
        else if(workflow.equalsIgnoreCase(StringDecoder2.decodeString(35,""))) {
            if(ConfigManager.getInstance().getTenant() != null) {
                if(!ConfigManager.getInstance().getTenant().equalsIgnoreCase(tenant)) {
                    ConfigManager.getInstance().reset();
                }
            }

            try {
                output = ConfigManager.getInstance().getWebView(activity, tenant, enableDebug);
            } catch (Exception e) {
                logger.logDebugWithThrowable(StringDecoder2.decodeString(Integer.parseInt("") != 0 ?  0 : 134, ""), e.getMessage(), e);
            }

            return output;
        }

        // An unrecognized workflow name returns null without logging.
        return null;
    }
}
