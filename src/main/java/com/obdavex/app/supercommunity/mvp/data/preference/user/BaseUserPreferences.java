/*
 * Base for preference groups that borrow the file and editor from Preferences rather than opening
 * their own. It adds commit() and a user id used for per-user keys.
 */
package com.obdavex.app.supercommunity.mvp.data.preference.user;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

public abstract class BaseUserPreferences {
    protected SharedPreferences.Editor editor;
    protected SharedPreferences preferences;

    public BaseUserPreferences(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    // Suffix that scopes keys to the current user session.
    @NonNull
    protected String getUserId() {
        // The access token serves as the id, so once the token changes, keys built from it point
        // to different entries.
        return UserSession.getInstance().getAccessToken();
    }

    protected void commit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.editor.apply();
        } else {
            this.editor.commit();
        }
    }
}
