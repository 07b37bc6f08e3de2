/*
 * Holds a SharedPreferences and its Editor for subclasses; edits made through the editor stay
 * pending until apply or commit is called on it.
 */
package com.obdavex.mobstat.data.preference.base;

import android.content.SharedPreferences;

public abstract class SharedPrefsHolder {
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    public SharedPrefsHolder(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }
}
