/*
 * Stores one sign-info string per user under key_sign_info_ plus the current access token. For
 * example, token "t1" gives key_sign_info_t1, and a missing entry reads as "".
 */
package com.obdavex.app.supercommunity.mvp.data.preference.user;

import android.content.SharedPreferences;

public class SignPreferences extends BaseUserPreferences {
    public SignPreferences(SharedPreferences preferences, SharedPreferences.Editor editor) {
        super(preferences, editor);
    }

    public void setSignInfo(String signInfo) {
        this.editor.putString("key_sign_info_" + getUserId(), signInfo);
        commit();
    }

    public String getSignInfo() {
        return this.preferences.getString("key_sign_info_" + getUserId(), "");
    }
}
