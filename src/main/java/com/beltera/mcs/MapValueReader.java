/*
 * Static helpers that read a typed value from a String-keyed map. Each tolerates a null map, an
 * absent key or a value of another type by returning a fallback instead of throwing a
 * ClassCastException.
 */
package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.data.utils.MapUtils;

import java.util.Map;

public class MapValueReader {


    public static Boolean getBoolean(Map<String, Object> map, String key){

        // Yields false, not null, when the map is null, the key is absent or the value is not a
        // Boolean.
        Boolean isvalid = (map != null && map.get(key) instanceof Boolean) ? true : false;
        return (isvalid) ? (Boolean)map.get(key):isvalid;
    }

    public static Integer getInteger(Map<String, Object> map, String key){
        try {
            // Falls back to 0 for a null map, a missing key or a non-Integer value. A Long 5 or
            // the String "5" also gives 0.
            Integer isvalid = (map != null && map.get(key) instanceof Integer) ? (Integer)map.get(key) : 0;

            return isvalid;

        }
        catch (MapUtils.ArrayOutOfBoundsException e){
            return null;
        }

    }

    public static Object getObject(Map<String, Object> map, String key){
        Object o = null;
        try {
            if(map != null) {
                // Returns the raw value untyped, or null for a null map or an absent key.
                o = map.get(key);
            }


            return o;

        }
        catch (MapUtils.ArrayOutOfBoundsException e){
            return null;
        }

    }

    public static String getString(Map<String, Object> map, String key){

        // Unlike getInteger, a missing or non-String value gives null rather than a default.
        String isvalid = (map != null && map.get(key) instanceof String) ? (String)map.get(key) : null;

        return isvalid;

    }
}
