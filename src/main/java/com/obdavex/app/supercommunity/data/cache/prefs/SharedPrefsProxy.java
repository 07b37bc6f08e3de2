package com.obdavex.app.supercommunity.data.cache.prefs;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;

/**
 * The app's shared preferences under the name the merchant card imports.
 */
public class SharedPrefsProxy {

    public static SharedPrefs getInstance() {
        // Returns the same SharedPrefs singleton, not a separate store.
        return SharedPrefs.getInstance();
    }
}
