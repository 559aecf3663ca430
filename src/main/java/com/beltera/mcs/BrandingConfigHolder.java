/*
 * Keeps one process-wide holder for two branding configurations. init builds the holder, and each
 * call replaces the earlier instance. getInstance returns null until init has run. The context
 * passed in is not stored.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingParseException;

public class BrandingConfigHolder {

    /**
     * Static state, shared by every caller in the process and written only by init.
     */
    private static BrandingConfigHolder instance;

    private CardAppBrandingConfiguration primaryConfig;

    private CardAppBrandingConfiguration secondaryConfig;

    private BrandingConfigHolder(Context context,
                                  CardAppBrandingConfiguration primaryConfig,
                                 CardAppBrandingConfiguration secondaryConfig) {
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
    }

    /**
     * Returns null before the first init call.
     */
    public static BrandingConfigHolder getInstance() {
        return instance;
    }

    public CardAppBrandingConfiguration getPrimaryConfig() {
        return secondaryConfig;
    }

    public CardAppBrandingConfiguration getSecondaryConfig() {
        return primaryConfig;
    }

    public static void init(Context context, CardAppBrandingConfiguration primaryConfig, CardAppBrandingConfiguration secondaryConfig){
        try {
            // No locking is used, so concurrent init calls leave whichever instance was assigned
            // last.
            BrandingConfigHolder.instance = new BrandingConfigHolder(context, primaryConfig, secondaryConfig);
        } catch (BrandingParseException e) {

        }
    }
}
