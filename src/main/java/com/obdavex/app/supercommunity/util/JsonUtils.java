package com.obdavex.app.supercommunity.util;

import e.a.a.a_2;
import e.a.a.e_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        return a_2.c(obj);
    }

    public static HashMap<String, String> parseStringMap(String string) {
        return fromJson(string, new StringMapType().a());
    }

    public static <T> T fromJson(String json, Type type) {
        return a_2.a(json, type, new e.a.a.c.c_2[0]);
    }

    public static <T> T fromJsonClass(String json, Class<T> cls) {
        return a_2.b(json, cls);
    }

    public static ArrayList<String> parseStringList(String string) {
        return fromJson(string, new StringListType().a());
    }

    public static String getStringField(e_2 jsonObject, String strId) {
        if (jsonObject == null) {
            return "";
        } else {
            return jsonObject.C(strId);
        }
    }

    public static <T> List<T> parseList(String json, Class<T> c) {
        return a_2.a(json,c);
    }


    /**
     * Values are quoted without escaping, so quotes or backslashes inside a value produce invalid
     * JSON. An empty list gives an empty string rather than "[]".
     */
    public static String toJsonArray(ArrayList<String> strings) {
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


    public static int getIntField(e_2 jsonObject, String strId) {
        if (jsonObject == null) {
            return -1;
        } else {
            // A missing or null field returns -1, so -1 cannot be told apart from a stored -1.
            return jsonObject.u(strId) == null ? -1 : jsonObject.u(strId);
        }
    }

    public static <T> T fromJsonObject(e_2 jsonObject, Class<T> cls) {
        if (jsonObject == null) {
            return null;
        } else {
            // Converts by serializing to JSON and parsing it back into cls.
            return fromJsonClass(toJson(jsonObject), cls);
        }
    }

    public static void putIntField(e_2 jsonObject, String strId, int value) {
        if (jsonObject != null) {
            jsonObject.put(strId, value);
        }
    }

}
