package com.obdavex.app.supercommunity.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and converts the key/value maps passed between the app's screens and React Native.
 */
public class MapConverter {

    /**
     * A copy of the map as a JSON object, the form handed to a React Native callback.
     */
    public static JSONObject convert(Map<String, String> map) {
        // The map is copied first, so later changes to it do not reach the JSON object; a null map
        // throws.
        return new JSONObject(new HashMap<String, Object>(map));
    }

    /**
     * The value under key as text, or null when the map holds none.
     */
    public static String getString(Map<String, Object> map, String key) {
        // A null map throws; a value that is not text gives its toString form, so the number 5
        // gives "5".
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }
}
