package com.torrator.android.dyscan;

/**
 * The one store of the scanner's configuration files, created by init.
 */
public final class ConfigFileStore {

    private static ConfigFileStore instance;

    private ConfigFileStore() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new ConfigFileStore();
        }
    }

    public static synchronized ConfigFileStore getInstance() {
        return instance;
    }
}
