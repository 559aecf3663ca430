/*
 * Lazily created single instance of BaseSettings whose settings name is set in the private
 * constructor.
 */
package com.beltera.mcs;

public class SettingsManager extends BaseSettings {
    private static SettingsManager instance;

    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SettingsManager() {
        this.settingsName = StringDecoder.decodeString("", 4);
    }
}
