/*
 * Opens one private SharedPreferences file named after the concrete class, for example
 * Preferences, and keeps a single editor for it. Subclasses set up their own fields in onInit
 * during construction. Writes go through commit(), which chooses apply() or commit() by API level.
 */
package com.obdavex.app.supercommunity.mvp.data.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public abstract class BasePreferences {
    protected SharedPreferences.Editor editor;
    protected SharedPreferences preferences;

    @SuppressLint({"CommitPrefEdits"})
    protected BasePreferences(Context context) {
        // Using the application context keeps the singleton from holding an Activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        // Runs before the subclass constructor body and its field initializers, so a field set
        // here that also has an initializer in the subclass would be overwritten.
        onInit();
    }

    protected void onInit() {
    }

    protected void clearAll() {
        this.editor.clear();
        commit();
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    protected void commit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // apply() updates memory at once and writes to disk in the background; older versions
            // fall back to the blocking commit().
            this.editor.apply();
        } else {
            this.editor.commit();
        }
    }
}
