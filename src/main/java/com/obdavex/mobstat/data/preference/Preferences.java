/*
 * Lazily creates one Preferences per process with double-checked locking, and exposes the device
 * number plus a DefaultPrefsHolder sharing the same file and editor.
 */
package com.obdavex.mobstat.data.preference;

import android.content.Context;

import com.obdavex.mobstat.data.preference.base.DefaultPrefsHolder;

public class Preferences extends BasePreferences {
    /**
     * Marked volatile so that a thread reading it outside the lock sees a fully constructed
     * instance.
     */
    private static volatile Preferences instance = null;

    public DefaultPrefsHolder store;
    private Preferences(Context context) {
        super(context);
        store = new DefaultPrefsHolder(preferences, editor);
    }

    public static Preferences getInstance(Context context){
        if (instance == null){
            synchronized (Preferences.class){
                if (instance == null){
                    instance = new Preferences(context);
                }
            }
        }
        return instance;
    }

    // 设备号
    public String getImei() {
        // Returns an empty string when no value has been stored.
        return preferences.getString("key_imei", "");
    }

    public void setImei(String imei) {
        editor.putString("key_imei", imei);
        saveEdits();
    }

}
