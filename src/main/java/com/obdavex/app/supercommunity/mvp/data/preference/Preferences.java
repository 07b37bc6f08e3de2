/*
 * App-wide settings kept in one shared preferences file by a single lazily built instance. onInit,
 * called from the base constructor, builds AppConfigPreferences, SignPreferences and
 * UserPreferences on the same preferences and editor. All four therefore write through one editor
 * into one file. Each setter puts a value and applies it right away.
 */
package com.obdavex.app.supercommunity.mvp.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.mvp.data.preference.user.AppConfigPreferences;
import com.obdavex.app.supercommunity.mvp.data.preference.user.SignPreferences;
import com.obdavex.app.supercommunity.mvp.data.preference.user.UserPreferences;

public class Preferences extends BasePreferences {
    /**
     * volatile lets the double-checked test in getInstance see a fully built object.
     */
    private static volatile Preferences instance;
    private SignPreferences signPreferences;
    private AppConfigPreferences appConfigPreferences;
    private UserPreferences userPreferences;

    private Preferences(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        this.appConfigPreferences = new AppConfigPreferences(this.preferences, this.editor);
        this.signPreferences = new SignPreferences(this.preferences, this.editor);
        this.userPreferences = new UserPreferences(this.preferences, this.editor);
    }

    public static Preferences getInstance(Context context) {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    // The context is used only on this first call; later calls ignore it.
                    instance = new Preferences(context);
                }
            }
        }
        return instance;
    }

    public void setImei(String imei) {
        this.editor.putString("key_imei", imei);
        commit();
    }

    public String getAccount() {
        return this.preferences.getString("key_account", "");
    }

    public String getImei() {
        return this.preferences.getString("key_imei", "");
    }

    public boolean isFirst() {
        // Defaults to true, so a fresh install counts as a first launch.
        return this.preferences.getBoolean("key_is_first", true);
    }

    public SignPreferences getSignPreferences() {
        return this.signPreferences;
    }

    public AppConfigPreferences getAppConfigPreferences() {
        return this.appConfigPreferences;
    }

    // The first-use guide flag is kept with the other app settings.
    public AppConfigPreferences getGuideConfig() {
        // Returns the same object as getAppConfigPreferences.
        return this.appConfigPreferences;
    }

    public UserPreferences getUserPrefs() {
        return this.userPreferences;
    }

    public String getDeviceId() {
        return this.preferences.getString("key_device_id", "");
    }

    public void setDeviceId(String deviceId) {
        this.editor.putString("key_device_id", deviceId);
        commit();
    }

    // True until the user agrees to the user agreement and privacy policy.
    public boolean shouldShowPrivacy() {
        return this.preferences.getBoolean("key_should_show_privacy", true);
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.editor.putBoolean("key_should_show_privacy", showPrivacy);
        commit();
    }

    public void setAccount(String account) {
        this.editor.putString("key_account", account);
        commit();
    }

    // A different account wipes all stored values, keeping only the first-launch flag.
    public void resetIfAccountChanged(String account) {
        // TextUtils.equals treats null and "" as different, so a null account compared with the
        // default "" still triggers a reset. The same account, for example "a" and "a", does
        // nothing.
        if (!TextUtils.equals(account, getAccount())) {
            boolean isFirst = isFirst();
            // This also clears key_account and does not store the new account, so getAccount
            // returns "" until setAccount is called.
            clearAll();
            setFirst(isFirst);
        }
    }

    public void setFirst(boolean isFirst) {
        this.editor.putBoolean("key_is_first", isFirst);
        commit();
    }
}
