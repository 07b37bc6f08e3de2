/*
 * Wraps one private SharedPreferences file opened in the constructor. Each save commits a single
 * key synchronously, getBoolean returns false for missing keys, and launchCallScreen writes
 * through it.
 */
package com.welbefen.call.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences prefs;

    public PrefsStore(Context context){
        prefs= context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    public void saveInt(String key,int value){
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(key, value);
        e.commit();
    }

    public void saveBoolean(String key,boolean value){
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    public boolean getBoolean(String key){
        return prefs.getBoolean(key, false);
    };

}
