package com.obdavex.app.supercommunity.storage;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;

/**
 * The app's shared preferences under the name the search screen imports.
 */
public class PrefsManager {

    /**
     * Delegates to SharedPrefs.getInstance, as AppPreferences does.
     */
    public static SharedPrefs getInstance() {
        return SharedPrefs.getInstance();
    }
}
