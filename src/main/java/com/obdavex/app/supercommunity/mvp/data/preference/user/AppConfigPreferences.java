/*
 * Reads and writes boolean flags under fixed keys in the shared file, with no user suffix, unlike
 * SignPreferences. On a fresh install the defaults are: auto update false, first-v5 true, battery
 * optimisation false and first guide true.
 */
package com.obdavex.app.supercommunity.mvp.data.preference.user;

import android.content.SharedPreferences;

public class AppConfigPreferences extends BaseUserPreferences {
    public AppConfigPreferences(SharedPreferences preferences, SharedPreferences.Editor editor) {
        super(preferences, editor);
    }

    public void setAutoUpdate(boolean isAutoUpdate) {
        this.editor.putBoolean("key_is_auto_update", isAutoUpdate);
        // This is the inherited commit(), which applies the shared editor. Any value that another
        // preference class put but had not yet applied is written too.
        commit();
    }

    public void setFirstV5(boolean isFirstV5) {
        this.editor.putBoolean("key_is_first_v5", isFirstV5);
        commit();
    }

    public boolean isAutoUpdate() {
        return this.preferences.getBoolean("key_is_auto_update", false);
    }

    public boolean isFirstV5() {
        return this.preferences.getBoolean("key_is_first_v5", true);
    }

    public boolean isIgnoringBatteryOpt() {
        return this.preferences.getBoolean("key_is_ignoring_battery_opt", false);
    }

    public void setIgnoringBatteryOpt(boolean isIgnoringBatteryOpt) {
        this.editor.putBoolean("key_is_ignoring_battery_opt", isIgnoringBatteryOpt);
        commit();
    }

    public boolean isShowFirstGuide() {
        // True until key_is_show_first_guide is stored as false.
        return this.preferences.getBoolean("key_is_show_first_guide", true);
    }

    public void setShowFirstGuide(boolean isShowFirstGuide) {
        this.editor.putBoolean("key_is_show_first_guide", isShowFirstGuide);
        commit();
    }
}
