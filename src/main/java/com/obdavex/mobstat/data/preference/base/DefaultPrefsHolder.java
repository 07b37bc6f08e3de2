/*
 * Concrete SharedPrefsHolder with no members, so the abstract base can be created with a given
 * file and editor.
 */
package com.obdavex.mobstat.data.preference.base;

import android.content.SharedPreferences;

public class DefaultPrefsHolder extends SharedPrefsHolder {

    public DefaultPrefsHolder(SharedPreferences preferences, SharedPreferences.Editor editor) {
        super(preferences, editor);
    }

}
