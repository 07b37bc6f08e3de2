/*
 * Finishes login once the user profile request returns. Success stores the profile in UserSession,
 * posts the info-change and login-finish events, syncs push groups, sets the statistics user id,
 * refreshes entrance-guard data and clears a stored QR build value. Both success and error dismiss
 * the loading dialog and finish the activity.
 */
package com.obdavex.app.supercommunity.client;

import android.util.Log;

import com.obdavex.app.supercommunity.presenter.me.AutoEntranceGuardPresenter;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.push.PushTagSyncer;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.mobstat.StatService;

/**
 * {@link LoginActivity}的内部类
 */
class LoginUserInfoCallback extends Callback2<MeEntityWrapper> {
    final LoginActivity activity;

    LoginUserInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MeEntityWrapper wrapper) {
        Log.d("LoginActivity", "252 response:" + wrapper);
        UserSession.getInstance().setMeEntity(wrapper);
        // The info-change event is posted only if the session holds a profile after the set call;
        // the login-finish event below is posted in every case.
        if (UserSession.getInstance().getMeEntity() != null) {
            de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_INFO_CHANGE"));
        }
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_LOGIN_FINISH"));
        PushTagSyncer.getInstance().loadPushGroups();
        //用户登陆成功
        StatService.setUserId(UserSession.getInstance().getUserId() + "");
        AutoEntranceGuardPresenter.refreshFromServer();
        // The recent QR build key is reset to an empty string after each successful profile load.
        SharedPrefs.getInstance().putString("KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT", "");
        if (activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        activity.getSelf().finish();
    }

    @Override
    public void onError(String status, String message) {
        // The dialog is closed and the activity finished even when the profile request fails.
        if (activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        activity.getSelf().finish();
    }

}
