/*
 * Converts org.json objects and arrays into plain Java maps and lists, and parses JSON text into a
 * map with Jackson. toMap and toList pass each value through convertJsonValue. That method
 * recurses into nested objects and arrays, so the result holds only Java collections and leaf
 * values. For example, {"a":null,"b":[1,{"c":2}]} becomes a→null and b→[1, {c=2}].
 */
package com.beltera.mcs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.utils.OndotJSONUtils$ArrayOutOfBoundsException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Builds a HashMap, so the key order of the source object is not kept. Returns null if the
     * project's out-of-bounds exception is thrown anywhere during conversion.
     */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        try {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keysItr = json.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = json.get(key);
                value = convertJsonValue(value);
                map.put(key, value);
            }
            return map;
        } catch (OndotJSONUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * getBytes uses the platform default charset. Malformed text surfaces as Jackson's IOException
     * rather than a null result.
     */
    public static Map<String, Object> parseJsonToMap(String json) throws IOException {
        ObjectMapper mapper = Integer.parseInt("0")!=0?null: new ObjectMapper();
        JsonNode jsonNode = Integer.parseInt("0")!=0?null: mapper.readTree(json.getBytes());
        Map<String, Object> map = (Map) mapper.treeToValue(jsonNode, Map.class);
        return map;
    }

    public static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            value = convertJsonValue(value);
            list.add(value);
        }
        return list;
    }

    /**
     * Recursion depth follows the nesting depth of the input, with no limit.
     */
    private static Object convertJsonValue(Object value) throws JSONException {
        try {
            // JSONObject.NULL becomes Java null, so maps and lists can hold null values.
            if (value == JSONObject.NULL) {
                return null;
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            return value;
        } catch (OndotJSONUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
