/*
 * Converts between objects and JSON text with fastjson, using Gson's TypeToken only to build
 * generic Types. toJson and both fromJson overloads pass straight to fastjson, toList and toMap
 * parse through the Type overload, and fromListToJson builds a JSON string array by hand.
 */
package com.obdavex.app.supercommunity.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonUtil {

    public static String toJson(Object obj) {

        return JSON.toJSONString(obj);
    }


    /**
     * A Type, unlike a Class, can carry generic arguments such as List<String>.
     */
    public static <T> T fromJson(String json, Type type) {
        return JSON.parseObject(json, type);
    }





    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static ArrayList<String> toList(String userList) {
        // The anonymous subclass keeps List<String> at runtime, so the elements are parsed as
        // strings.
        Type listType = new TypeToken<List<String>>() {}.getType();
        return fromJson(userList, listType);
    }

    public static HashMap<String, String> toMap(String userInfoJSON) {
        Type listType = new TypeToken<HashMap<String, String>>() {}.getType();
        return fromJson(userInfoJSON, listType);
    }



    /**
     * Wraps each element in double quotes, joins them with commas and adds brackets, so a, b, c
     * gives ["a","b","c"]. An empty list gives an empty string, because no branch appends
     * anything.
     */
    public static String fromListToJson(ArrayList<String> imageList) {
        StringBuffer stringbuffer = new StringBuffer();
        if (imageList.size() == 1) {
            stringbuffer.append("[").append("\"" + imageList.get(0) + "\"").append("]");
        } else if (imageList.size() ==2) {
            stringbuffer.append("[").append("\"" + imageList.get(0) + "\"").append(",").append("\"" + imageList.get(1) + "\"").append("]");
        } else {
            for(int i = 0; i < imageList.size(); i++) {
                if(i==0) {
                    stringbuffer.append("[").append("\"" + imageList.get(i) + "\"");
                    }
                else if (i==imageList.size()-1) {
                    stringbuffer.append(",").append("\"" + imageList.get(i) + "\"").append("]");
                } else {
                        stringbuffer.append(",").append("\"" + imageList.get(i) + "\"");
                    }

            }
        }
        return stringbuffer.toString();
    }
}
