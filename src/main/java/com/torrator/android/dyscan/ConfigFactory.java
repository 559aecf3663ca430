package com.torrator.android.dyscan;

import android.content.Context;

public final class ConfigFactory {

    public static final class CachedBundle {
        public final String name;
        public final byte[] bytes;
        public final ScanConfig config;

        public CachedBundle(String name, byte[] bytes, ScanConfig config) {
            this.name = name;
            this.bytes = bytes;
            this.config = config;
        }
    }

    public final ConfigApiClient apiClient;
    public final ConfigStore configStore;
    public final Context context;

    /**
     * Built-in default config. Only "es" and "pt" pick a localized prompt, and anything else,
     * including "es-MX", gets English. A null language throws.
     */
    public final ScanConfig createConfig(String language) {
        int promptResId;
        if (language.equals("es")) {
            promptResId = R.string.dyscan_scan_your_card_es;
        } else {
            promptResId = language.equals("pt") ? R.string.dyscan_scan_your_card_pt : R.string.dyscan_scan_your_card_en;
        }

        String promptText = this.context.getString(promptResId);
        ScanConfig.ScanRegion region = new ScanConfig.ScanRegion(150.0F, 300.0F, 65.0F, 150.0F);
        ScanConfig.LightingMode lightingMode = ScanConfig.LightingMode.LAST_AMBIENT_LIGHT;
        // Prompt text size 15 and animation code 3, which is none.
        return (new ScanConfig(promptText, 15.0F, 3, region, lightingMode));
    }

    public ConfigFactory(ConfigApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.configStore = new ConfigStore(context);
        this.context = context;
    }
}
