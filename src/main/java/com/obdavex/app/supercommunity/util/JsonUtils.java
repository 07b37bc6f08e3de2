/*
 * Wraps fastjson's JSON class to serialize objects and to parse JSON into classes, lists and typed
 * collections. The collection parsers pass the generic types captured by StringListType and
 * StringMapType to fromJson, because a plain Class cannot carry type arguments. Also holds
 * JSONObject helpers that return a default for a null object, and a hand-built writer for string
 * arrays.
 */
package com.obdavex.app.supercommunity.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static HashMap<String, String> parseStringMap(String string) {
        return fromJson(string, new StringMapType().getType());
    }

    public static <T> T fromJson(String json, Type type) {
        // The empty Feature array adds no parser features beyond fastjson's defaults.
        return JSON.parseObject(json, type, new com.alibaba.fastjson.parser.Feature[0]);
    }

    public static <T> T fromJsonClass(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static ArrayList<String> parseStringList(String string) {
        return fromJson(string, new StringListType().getType());
    }

    public static String getStringField(JSONObject jsonObject, String strId) {
        if (jsonObject == null) {
            return "";
        } else {
            return jsonObject.getString(strId);
        }
    }

    public static <T> List<T> parseList(String json, Class<T> c) {
        return JSON.parseArray(json,c);
    }


    public static String toJsonArray(ArrayList<String> strings) {
        // Each element is wrapped in double quotes without escaping, and the elements are joined
        // by commas inside brackets. For example, a, b, c gives ["a","b","c"]. An empty list gives
        // an empty string, not "[]".
        StringBuffer sb = new StringBuffer();
        if (strings.size() == 1) {
            sb.append("[");
            sb.append("\"" + strings.get(0) + "\"");
            sb.append("]");
        } else if (strings.size() == 2) {
            sb.append("[");
            sb.append("\"" + strings.get(0) + "\"");
            sb.append(",");
            sb.append("\"" + strings.get(1) + "\"");
            sb.append("]");
        } else {
            for (int i = 0; i < strings.size(); i++) {
                if (i == 0) {
                    sb.append("[");
                    sb.append("\"" + strings.get(i) + "\"");
                } else if (i == strings.size() - 1) {
                    sb.append(",");
                    sb.append("\"" + strings.get(i) + "\"");
                    sb.append("]");
                } else {
                    sb.append(",");
                    sb.append("\"" + strings.get(i) + "\"");
                }
            }
        }


        return sb.toString();
    }


    public static int getIntField(JSONObject jsonObject, String strId) {
        if (jsonObject == null) {
            return -1;
        } else {
            // A missing or null field gives -1, the same value as a null object.
            return jsonObject.getInteger(strId) == null ? -1 : jsonObject.getInteger(strId);
        }
    }

    public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> cls) {
        if (jsonObject == null) {
            return null;
        } else {
            // Converts by serializing the object to text and then parsing that text into cls.
            return fromJsonClass(toJson(jsonObject), cls);
        }
    }

    public static void putIntField(JSONObject jsonObject, String strId, int value) {
        // A null object makes this a no-op.
        if (jsonObject != null) {
            jsonObject.put(strId, value);
        }
    }

}
