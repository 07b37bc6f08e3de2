package com.obdavex.app.supercommunity.storage;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;

/**
 * The app's shared preferences under the name the widget setting item imports.
 */
public class AppPreferences {

    /**
     * Delegates to SharedPrefs.getInstance; PrefsManager does the same.
     */
    public static SharedPrefs getInstance() {
        return SharedPrefs.getInstance();
    }
}
