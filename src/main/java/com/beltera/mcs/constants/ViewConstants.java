package com.beltera.mcs.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values of the current session that several screens and tasks share: settings sent by the server,
 * the resource entries to download, and the ids of the transactions loaded so far.
 */
public class ViewConstants {

    private static String passwordRegex = ".+";
    private static String secondSetting;
    private static String fraudControlDefinitions;
    private static String controlPreferences;
    private static String featureFlags;
    private static String primaryColor;
    private static String secondaryColor;
    private static String accentColor;
    private static ArrayList<Map<String, Object>> cardIds = new ArrayList<>();
    private static List<Object> entries;
    private static final HashMap<String, Object> cache = new HashMap<>();
    private static final ArrayList<String> transactionIds = new ArrayList<>();
    private static final ArrayList<String> searchResultIds = new ArrayList<>();

    /** The first setting of the session is the rule a new password must match. */
    public static void applyFirstSetting(String value) {
        passwordRegex = value;
    }

    public static String getPasswordRegex() {
        return passwordRegex;
    }

    public static void applySecondSetting(String value) {
        secondSetting = value;
    }

    public static void setFraudControlDefinitions(String value) {
        fraudControlDefinitions = value;
    }

    public static void setControlPreferences(String value) {
        controlPreferences = value;
    }

    public static void setFeatureFlags(String value) {
        featureFlags = value;
    }

    public static void setPrimaryColor(String value) {
        primaryColor = value;
    }

    public static void setSecondaryColor(String value) {
        secondaryColor = value;
    }

    public static void setAccentColor(String value) {
        accentColor = value;
    }

    public static void setCardIds(ArrayList<Map<String, Object>> ids) {
        cardIds = ids;
    }

    /** The resource entries of the views, kept until they are saved after the download. */
    public static void setViews(List entries) {
        ViewConstants.entries = entries;
    }

    /** The resource entries of the languages, kept like those of the views. */
    public static void normalizeEntries(ArrayList<Object> entries) {
        ViewConstants.entries = entries;
    }

    public static List<Object> getEntries() {
        return entries;
    }

    public static HashMap<String, Object> getCache() {
        return cache;
    }

    public static ArrayList<String> getTransactionIds() {
        return transactionIds;
    }

    public static ArrayList<String> getSearchResultIds() {
        return searchResultIds;
    }
}
