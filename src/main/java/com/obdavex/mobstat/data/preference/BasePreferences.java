/*
 * Gives each subclass its own private SharedPreferences file, named from a fixed prefix plus the
 * subclass's simple name, and one shared Editor that subclasses fill and then flush through
 * saveEdits.
 */
package com.obdavex.mobstat.data.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public abstract class BasePreferences {
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    protected BasePreferences(Context context){
        // For the Preferences subclass the file is named obdavex_mobstat_Preferences.
        preferences = context.getApplicationContext().getSharedPreferences("obdavex_mobstat_" + getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    protected void saveEdits(){
        // apply writes to disk asynchronously from API 9 onward; older versions fall back to the
        // synchronous commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        }else {
            editor.commit();
        }
    }

    public void registerOnSharePreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharePreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
