package com.beltera.mcs;

import android.content.Context;

import java.util.Map;

/**
 * The configuration pages of the app (a web view per tenant, see {@link BaseSettings}) and the values of the
 * app's settings that the contact screen reads.
 */
public class ConfigManager extends BaseSettings {

    private static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private ConfigManager() {
        this.settingsName = ConfigManager.class.getSimpleName();
    }

    /** The map under {@code key} of the category, in the settings of the group. */
    public Map<String, Object> getConfigMap(Context context, String category, String key, String groupId) {
        return AppSettings.getInstance().getMap(context, category, key, groupId);
    }

    /** The address of the resource (an image) the settings of the group name under {@code key}. */
    public String getConfigValue(Context context, String key, String groupId) {
        return AppSettings.getInstance().getStringWithPrefix(context, key, groupId);
    }
}
