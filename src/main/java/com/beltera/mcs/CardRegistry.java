/*
 * Keeps the app's card data in static state shared across the process: a list of OndotCard objects
 * set from outside, and a JSON string built from a card map. Card lookups by ID go either through
 * the object list, matched ignoring case, or through the JSON string, which is reparsed on every
 * call and matched exactly. isKeyMissing checks a value against one of several fixed lists, chosen
 * by a case-insensitive key name, and each list is rebuilt on every call. storeMapAsJson must run
 * before the JSON lookups can return anything but null, and setCards must run before findCardById
 * can find a card.
 */
package com.beltera.mcs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageDataUtils$IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardRegistry {

    /**
     * Holds the caller's list by reference, so later changes to that list are seen by
     * findCardById.
     */
    private static ArrayList<OndotCard> cards;
    private static String cardsJson;
    /**
     * Created once in the static initializer and used to report JSON parse failures.
     */
    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (DynamicLinkPageDataUtils$IOException ignored) {}
    }

    public static void setCards(ArrayList<OndotCard> cards) {
        CardRegistry.cards = cards;
    }

    /**
     * Retrieve the current cards JSON string
     * @return The current cards JSON
     */
    public static String getCardsJson() {
        return cardsJson;
    }

    /**
     * Finds an OndotCard by its unique ID.
     * @param cardId The ID of the card to find.
     * @return The OndotCard if found, otherwise null.
     */
    public static OndotCard findCardById(String cardId) {
        // A null or empty ID, or an absent or empty list, returns null at once. Otherwise the
        // first card whose ID equals cardId ignoring case is returned; null entries and cards
        // without an ID are skipped.
        if (TextUtils.isEmpty(cardId) || cards == null || cards.isEmpty()) {
            return null;
        }
        for (OndotCard card : cards) {
            if (card != null && card.getcardId() != null && card.getcardId().equalsIgnoreCase(cardId)) {
                return card;
            }
        }
        return null;
    }

    /**
     * Converts the provided map to a JSON string and stores it as the current
     * cards JSON.
     * @param map The map containing card data.
     */
    public static void storeMapAsJson(Map map) {
        // A null map leaves the previously stored JSON unchanged. The map must be a HashMap, or
        // the cast throws ClassCastException; its entries are copied into a new map before Gson
        // serializes them.
        if (map != null) {
            HashMap<String, Object> input = (HashMap<String, Object>) map;
            HashMap<String, Object> output = Integer.parseInt("") != 0 ? null : new HashMap<>();
            output.putAll(input);
            cardsJson = new Gson().toJson(output);
        }
    }

    /**
     * Finds the JSONObject for the card with the given ID.
     * @param cardId The ID of the card.
     * @return The JSONObject for the card, or null if not found.
     */
    public static JSONObject findJsonObjectById(String cardId) {
        // The stored JSON is parsed again on each call, so results reflect the latest
        // storeMapAsJson. In org.json, getJSONArray and get throw JSONException when a key is
        // missing, so a missing array or field ends in the catch below and the method returns
        // null.
        if (cardsJson != null) {
            try {
                JSONObject jsonObj = new JSONObject(cardsJson);
                if (jsonObj.getJSONArray(StringDecoder.decodeString("", 111)) != null) {
                    JSONArray jsonArray = jsonObj.getJSONArray(StringDecoder.decodeString("", 1711));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        // Unlike findCardById, this comparison is case-sensitive and uses the
                        // field's string form, so a numeric ID in the JSON matches its decimal
                        // text.
                        if (obj != null && obj.get(StringDecoder.decodeString("", 4)) != null && obj.get(StringDecoder.decodeString("", -17)).toString().equals(cardId)) return obj;
                    }
                }
            } catch (JSONException e) {
                // Logs the parse error with the exception message, after which the lookup falls
                // through and returns null.
                logger.logDebug(StringDecoder.decodeString("", 418/114), (Integer.parseInt("") == 0 ? StringDecoder.decodeString("", 35*27) : "") + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns the matching card's JSON text, or null when findJsonObjectById finds nothing.
     */
    public static String getJsonStringById(String cardId) {
        JSONObject json = findJsonObjectById(cardId);
        return (json != null) ? json.toString() : null;
    }

    /**
     * Checks whether the value is absent from the known values of the given category.
     * Returns false for an unrecognised category.
     */
    public static boolean isKeyMissing(String key, String result) {
        // Keys are tested in this order, ignoring case, and the first match decides. A null key
        // throws NullPointerException. The result is true only when the value is not in that key's
        // list, so a value that appears in the matching list gives false.
        if (key.equalsIgnoreCase(StringDecoder2.decodeString(79, ""))) return !CardRegistry.firstCategoryKeys().contains(result);
        if (key.equalsIgnoreCase(StringDecoder2.decodeString(67, ""))) return !CardRegistry.secondCategoryKeys().contains(result);
        if (key.equalsIgnoreCase(StringDecoder2.decodeString(1421, ""))) return !CardRegistry.thirdCategoryKeys().contains(result);
        if (key.equalsIgnoreCase(StringDecoder2.decodeString(-75, ""))) return !CardRegistry.fourthCategoryKeys().contains(result);
        if (key.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) return !CardRegistry.fifthCategoryKeys().contains(result);
        if (key.equalsIgnoreCase(StringDecoder2.decodeString(3, ""))) return !CardRegistry.sixthCategoryKeys().contains(result);
        if (key.equalsIgnoreCase(StringDecoder2.decodeString(-2, ""))) return !CardRegistry.seventhCategoryKeys().contains(result);
        return false;
    }

    /**
     * Each of these list builders returns a new ArrayList on every call, so callers may change the
     * list without affecting later checks.
     */
    private static ArrayList<String> firstCategoryKeys() {
        ArrayList<String> list = new ArrayList<>();
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 119));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", -11));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 3));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 495));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 5));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 70));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 5));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 82));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 5));
        list.add(StringDecoder.decodeString("", 385));
        return list;
    }

    public static ArrayList<String> fifthCategoryKeys() {
        ArrayList<String> list = new ArrayList<>();
        if (Integer.parseInt("") == 0) list.add(StringDecoder2.decodeString(319, ""));
        list.add(StringDecoder2.decodeString(224, ""));
        return list;
    }

    private static ArrayList<String> secondCategoryKeys() {
        ArrayList<String> list = new ArrayList<>();
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 131));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 4));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", -37));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 154));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 45));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 3));
        list.add(StringDecoder.decodeString("", 95));
        return list;
    }

    /**
     * Returns null instead of a list if a DynamicLinkPageDataUtils$IOException is thrown while
     * building it.
     */
    public static ArrayList<String> sixthCategoryKeys() {
        ArrayList<String> list;
        try {
            list = new ArrayList<>();
            list.add(StringDecoder.decodeString("", 104));
            return list;
        } catch (DynamicLinkPageDataUtils$IOException e) {
            return null;
        }
    }

    public static ArrayList<String> seventhCategoryKeys() {
        ArrayList<String> list = new ArrayList<>();
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 2419));
        list.add(StringDecoder.decodeString("", -73));
        return list;
    }

    private static ArrayList<String> fourthCategoryKeys() {
        ArrayList<String> list = new ArrayList<>();
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 3));
        list.add(StringDecoder.decodeString("", -25));
        return list;
    }

    private static ArrayList<String> thirdCategoryKeys() {
        ArrayList<String> list = new ArrayList<>();
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 115));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 3));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 84));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 1961));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 3));
        if (Integer.parseInt("") == 0) list.add(StringDecoder.decodeString("", 41));
        list.add(StringDecoder.decodeString("", 108));
        return list;
    }
}
