/*
 * Wraps one SharedPreferences file opened in private mode, with a lazily created shared instance
 * and typed get/put overloads for strings, booleans and ints.
 */
package com.obdavex.app.supercommunity.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdavex.app.supercommunity.common.ModelManager;

public class SharedPreferencesUtil {
    private SharedPreferences sp;

    /**
     * getSpName is called from the constructor, so an override runs before subclass fields are set
     * and must not depend on them; getInstance always builds this base class, which uses "normal".
     */
    protected SharedPreferencesUtil() {
        sp = ModelManager.getInstance().getAppContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    protected String getSpName() {
        return "normal";
    }

    private static SharedPreferencesUtil mThis;
    private SharedPreferences.Editor editor;

    public static SharedPreferencesUtil getInstance() {
        if (mThis == null) {
            mThis = new SharedPreferencesUtil();
        }

        return mThis;
    }

    public void put(String key, String arg) {
        getInstance();
        // Each put opens a fresh editor, and commit writes to disk synchronously before the method
        // returns.
        editor = sp.edit();
        editor.putString(key, arg);
        editor.commit();
    }

    public void put(String key, boolean arg) {
        getInstance();
        editor = sp.edit();
        editor.putBoolean(key, arg);
        editor.commit();
    }

    public String get(String key) {
        getInstance();

        // A missing key yields an empty string, which DeviceIdUtil treats as "not stored yet".
        return sp.getString(key, "");
    }

    public boolean get(String key, boolean defValue) {
        getInstance();

        return sp.getBoolean(key, defValue);
    }

    public String get(String key, String defaultValue) {
        getInstance();
        return  sp.getString(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        getInstance();
        return  sp.getInt(key, defaultValue);
    }

    public void put(String key, int arg) {
        getInstance();
        editor = sp.edit();
        editor.putInt(key, arg);
        editor.commit();
    }
}
