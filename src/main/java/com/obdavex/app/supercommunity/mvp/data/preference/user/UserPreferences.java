/*
 * Stores a per-user yes/no flag recording whether the battery optimisation question was asked, in
 * the SharedPreferences and editor handed to the base class.
 */
package com.obdavex.app.supercommunity.mvp.data.preference.user;

import android.content.SharedPreferences;

/**
 * Flags kept per user session, keyed like SignPreferences with the current access token.
 */
public class UserPreferences extends BaseUserPreferences {
    public UserPreferences(SharedPreferences preferences, SharedPreferences.Editor editor) {
        super(preferences, editor);
    }

    public boolean isBatteryOptimizationAsked() {
        // The key ends with getUserId()'s value, so each user has a separate flag. If that value
        // is 42, the key is "key_battery_optimization_asked_42", and the flag reads false until it
        // is set.
        return this.preferences.getBoolean("key_battery_optimization_asked_" + getUserId(), false);
    }

    public void setBatteryOptimizationAsked(boolean asked) {
        // commit() must follow the put, or the value stays only in the editor.
        this.editor.putBoolean("key_battery_optimization_asked_" + getUserId(), asked);
        commit();
    }
}
