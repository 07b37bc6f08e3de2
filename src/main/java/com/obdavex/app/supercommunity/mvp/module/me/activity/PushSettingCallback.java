/*
 * Handles the server reply to a push-switch change. On success it records the requested state in
 * the cached user, 1 for on and 2 for off, and in the reminder preference; on error it stores the
 * opposite state and shows the server's message.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PushSettingCallback extends Callback2<EntityWrapper> {
    final SettingActivity activity;
    final boolean enablePush;

    PushSettingCallback(SettingActivity activity, boolean enablePush) {
        this.activity = activity;
        this.enablePush = enablePush;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        UserBean userBean = UserSession.getInstance().getUserBean();
        if (userBean != null) {
            // Skipped when no user is cached; the preference below is written either way.
            userBean.setPush(enablePush ? 1 : 2);
            UserSession.getInstance().setUserBean(userBean);
        }
        SharedPrefs.getInstance().putBoolean("KEY_SETTING_MESSAGE_REMIND", enablePush);
    }

    @Override
    public void onError(String code, String msg) {
        SharedPrefs.getInstance().putBoolean("KEY_SETTING_MESSAGE_REMIND", !enablePush);
        ToastUtil.showToast(msg);
    }
}
