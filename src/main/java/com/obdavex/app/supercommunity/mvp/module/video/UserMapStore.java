/*
 * Persists a map as one JSON string in the private SharedPreferences file SIGN under the key
 * recognizeUserMap, and reads it back. VideoCacheManager writes its whole cache map here after
 * each change, so each save replaces the previously stored string.
 */
package com.obdavex.app.supercommunity.mvp.module.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdavex.app.supercommunity.App;

import java.util.HashMap;

/**
 * 保存路径相关信息
 */
public class UserMapStore {

    public static final String USER_MAP_KEY = "recognizeUserMap";

    private UserMapStore() {

    }

    /**
     * 保存数据到SharedPreferences
     */
    public static <K, V> boolean saveUserMap(HashMap<K, V> map) {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences("SIGN", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        boolean success = false;
        try {
            Gson gson = new Gson();
            // A Gson serialization failure is caught and leaves success false, but apply() still
            // runs. apply() writes asynchronously, so true only means the string was queued.
            String json = gson.toJson(map);
            edit.putString(USER_MAP_KEY, json);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.apply();
        return success;
    }

    /**
     * 从SharedPreferences读取数据还原
     */
    public static <V> HashMap<String, String> loadUserMap() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences("SIGN", Context.MODE_PRIVATE);
        String gsonData = sharedPreferences.getString(USER_MAP_KEY, "");

        Gson gson = new Gson();

        // Returns null when nothing is stored. Because the raw HashMap.class is passed, Gson
        // builds the map from the JSON value types, so string values come back as strings.
        if (!TextUtils.isEmpty(gsonData)) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(gsonData).getAsJsonObject();
            return gson.fromJson(jsonObject, HashMap.class);
        }
        return null;
    }
}
