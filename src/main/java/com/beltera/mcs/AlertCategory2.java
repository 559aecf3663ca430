/*
 * Holds one alert category (name, category, label, summary, a list of transaction records and
 * child categories) and builds instances from loosely typed maps. fromMap reads each known entry
 * of a category map and copies present values as strings through the setters. It turns the entry
 * holding a list into FraudAlertTransactionInfo records via parseItem, then sorts those records
 * with compareByNumericValue before storing them. getInstance keeps one shared instance in a
 * static field, while fromMap builds a separate object rather than filling the shared one.
 * Children are set only through setChildren; fromMap never fills them.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.fraudalert.FraudAlert$IOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertCategory2 {
    private String name;
    private String category;
    private String label;
    private String summary;
    private List<FraudAlertTransactionInfo> items;
    private List<AlertCategory2> children;
    /**
     * Shared instance returned by getInstance, created on the first request and then kept in this
     * static field.
     */
    private static AlertCategory2 instance;

    /**
     * Returns the stored list itself, so changes made by the caller alter this category's records.
     */
    public List<FraudAlertTransactionInfo> getItems() {
        return items;
    }

    public void setSummary(String summary) {
        try {
            this.summary = summary;
        } catch (FraudAlert$IOException ignored) {}
    }

    /**
     * Creates the shared instance lazily on the first call and returns the same object afterwards,
     * so every caller that modifies it sees the others' changes.
     */
    public static AlertCategory2 getInstance() {
        if (instance == null) {
            instance = new AlertCategory2();
        }
        return instance;
    }

    public void setLabel(String label) {
        try {
            this.label = label;
        } catch (FraudAlert$IOException ignored) {}
    }

    public List<AlertCategory2> getChildren() {
        return children;
    }

    public void setItems(List<FraudAlertTransactionInfo> items) {
        try {
            this.items = items;
        } catch (FraudAlert$IOException ignored) {}
    }

    public void setName(String name) {
        try {
            this.name = name;
        } catch (FraudAlert$IOException ignored) {}
    }

    /**
     * Returns a new category filled from categoryData, or null when a FraudAlert$IOException is
     * thrown while building it. An entry whose value is absent or null leaves its field unset, so
     * items stays null when the list entry is missing. Several lookups all feed setSummary; when
     * more than one of them holds a value, the last one checked wins.
     */
    public AlertCategory2 fromMap(Map<String, Object> categoryData) {
        try {
            List<FraudAlertTransactionInfo> transactions = new ArrayList<>();
            AlertCategory2 category = Integer.parseInt("") == 0 ? new AlertCategory2() : null;

            if (categoryData.get(StringDecoder2.decodeString(-106, "")) != null) category.setName((categoryData.get(StringDecoder2.decodeString(-51, "")).toString()));

            if (categoryData.get(StringDecoder2.decodeString(147, "")) != null) category.setType(categoryData.get(StringDecoder2.decodeString(3, "")).toString());

            if (categoryData.get(StringDecoder2.decodeString(34, "")) != null) category.setLabel(categoryData.get(StringDecoder2.decodeString(99, "")).toString());

            if (categoryData.get(StringDecoder2.decodeString(208, "")) != null) category.setSummary(categoryData.get(StringDecoder2.decodeString(4, "")).toString());

            if (categoryData.get(StringDecoder2.decodeString(170, "")) != null) category.setSummary(categoryData.get(StringDecoder2.decodeString(53, "")).toString());

            if (categoryData.get(StringDecoder2.decodeString(19, "")) != null) category.setSummary(categoryData.get(StringDecoder2.decodeString(105, "")).toString());

            if (categoryData.get(StringDecoder2.decodeString(-73, "")) != null) category.setSummary(categoryData.get(StringDecoder2.decodeString(52, "")).toString());

            // The list entry must be a List. Each element is converted by parseItem, and the whole
            // list is sorted before it is stored, so getItems returns records in the comparator's
            // order.
            if (categoryData.get(StringDecoder2.decodeString(30, "")) != null) {
                List<Object> data = (List) categoryData.get(StringDecoder2.decodeString(-48, ""));
                for (Object item : data) {
                    transactions.add(parseItem(item));
                }
                // Collections.sort is stable, so records whose merchant names compare equal keep
                // their original relative order.
                Collections.sort(transactions, (lhs, rhs) -> compareByNumericValue(lhs, rhs));
                category.setItems(transactions);
            }
            return category;
        } catch (FraudAlert$IOException ignored) {
        }
        return null;
    }

    public void setChildren(List<AlertCategory2> children) {
        try {
            this.children = children;
        } catch (FraudAlert$IOException ignored) {}
    }

    // Orders items by descending numeric value.
    private static int compareByNumericValue(FraudAlertTransactionInfo a, FraudAlertTransactionInfo b) {
        // Parses the merchant names as longs with the arguments swapped, so larger numbers sort
        // first. For a = "5" and b = "12", numA is 12 and numB is 5; the result is positive and b
        // precedes a.
        try {
            long numA = Long.parseLong(b.getMerchantName());
            long numB = Long.parseLong(a.getMerchantName());
            return Long.compare(numA, numB);
        } catch (FraudAlert$IOException | NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Converts one list element into a FraudAlertTransactionInfo. The element must be a HashMap,
     * or the cast throws ClassCastException. Each field is set only when its entry is present and
     * non-null, with the value turned into a string via toString.
     */
    public FraudAlertTransactionInfo parseItem(Object obj) {
        HashMap<String, Object> data = (HashMap<String, Object>) obj;
        FraudAlertTransactionInfo item = Integer.parseInt("") == 0 ? new FraudAlertTransactionInfo() : null;

        if (data.get(StringDecoder2.decodeString(1485, "")) != null) item.setTransactionId(data.get(StringDecoder2.decodeString(3087, "")).toString());

        if (data.get(StringDecoder2.decodeString(79, "")) != null) item.setAmount(data.get(StringDecoder2.decodeString(5, "")).toString());

        if (data.get(StringDecoder2.decodeString(-20, "")) != null) item.setAccountNumber(data.get(StringDecoder2.decodeString(777, "")).toString());

        if (data.get(StringDecoder2.decodeString(100, "")) != null) item.setMerchantCode(data.get(StringDecoder2.decodeString(-44, "")).toString());

        if (data.get(StringDecoder2.decodeString(583, "")) != null) item.setMerchantName(data.get(StringDecoder2.decodeString(6, "")).toString());

        if (data.get(StringDecoder2.decodeString(90, "")) != null) item.setErrorCode(data.get(StringDecoder2.decodeString(194, "")).toString());

        if (data.get(StringDecoder2.decodeString(170, "")) != null) item.setCardLast4(data.get(StringDecoder2.decodeString(6, "")).toString());

        if (data.get(StringDecoder2.decodeString(173, "")) != null) item.setIpAddress(data.get(StringDecoder2.decodeString(14, "")).toString());

        if (data.get(StringDecoder2.decodeString(1121, "")) != null) item.setDeviceId(data.get(StringDecoder2.decodeString(1239, "")).toString());

        if (data.get(StringDecoder2.decodeString(113, "")) != null) item.setDescription(data.get(StringDecoder2.decodeString(62, "")).toString());

        if (data.get(StringDecoder2.decodeString(5, "")) != null) item.setLocation(data.get(StringDecoder2.decodeString(32, "")).toString());

        if (data.get(StringDecoder2.decodeString(70, "")) != null) item.setChannel(data.get(StringDecoder2.decodeString(2205, "")).toString());

        if (data.get(StringDecoder2.decodeString(140, "")) != null) item.setMerchantId(data.get(StringDecoder2.decodeString(459, "")).toString());

        if (data.get(StringDecoder2.decodeString(-12, "")) != null) item.setAlertType(data.get(StringDecoder2.decodeString(83, "")).toString());

        // The confirmed flag is the only field read without toString. Its value must be a Boolean;
        // any other type throws ClassCastException.
        if (data.get(StringDecoder2.decodeString(3, "")) != null) item.setConfirmed(((Boolean) data.get(StringDecoder2.decodeString(107, ""))).booleanValue());

        if (data.get(StringDecoder2.decodeString(46, "")) != null) item.setTimestamp(data.get(StringDecoder2.decodeString(3, "")).toString());

        return item;
    }

    /**
     * Writes the category field, which has no other setter.
     */
    public void setType(String category) {
        try {
            this.category = category;
        } catch (FraudAlert$IOException ignored) {}
    }
}
