/*
 * Reacts to the settings screen's push-message toggle. For a logged-in user it sends the new state
 * to the server, then either reloads push groups and may request a battery-optimization exemption,
 * or clears push tags. For a guest it undoes the toggle and asks for login.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import android.view.View;

import com.d.lib.common.widget.RowLayout;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.devicesupport.BatteryOptimizationHelper;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.mvp.component.push.PushManager2;
import com.obdavex.app.supercommunity.mvp.component.push.PushTagSyncer;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

class MessageToggleListener implements RowLayout.OnToggleListener {
    final SettingActivity activity;

    MessageToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(View v, boolean isOn) {
        if (UserSession.getInstance().isLoggedIn()) {
            activity.updatePushSetting(isOn);
            // Turning push on loads push groups and may ask to ignore battery optimization;
            // turning it off clears the tags.
            if (isOn) {
                PushTagSyncer.getInstance().loadPushGroups();
                BatteryOptimizationHelper.requestIgnoreIfNeeded(activity.mActivity);
                return;
            }
            PushManager2.clearTags(App.getInstance());
        } else {
            // Undo the flip: if a guest switches the row on, isOn is true, so the row is set back
            // to off and false is stored before the login prompt.
            boolean isChecked = !isOn;
            activity.messageSettingRow.setOpen(isChecked);
            SharedPrefs.getInstance().putBoolean("KEY_SETTING_MESSAGE_REMIND", isChecked);
            LoginHelper.requireLogin(activity.mActivity);
        }
    }
}
