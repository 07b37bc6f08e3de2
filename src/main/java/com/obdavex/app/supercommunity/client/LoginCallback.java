/*
 * Handles the login request result for the SMS login screen. On success it stores the user data,
 * posts the login-finish event and dismisses the loading dialog. It then syncs push groups, the
 * statistics user id and entrance-guard data, clears the cached recent building QR entry, lets the
 * activity handle a WeChat user, and finishes it. On failure it dismisses the dialog, sets result
 * 2201 in widget mode or 2101 otherwise, and finishes.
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

class LoginCallback extends Callback2<MeEntityWrapper> {

    final LoginSMSActivity activity;

    LoginCallback(final LoginSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MeEntityWrapper response) {
        Log.d("LoginSMSActivity", "252 response:" + response);
        // Stored first, so later steps that read UserSession, such as setting the statistics user
        // id, see the new user.
        UserSession.getInstance().setMeEntity(response);

        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_LOGIN_FINISH"));

        if (activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        PushTagSyncer.getInstance().loadPushGroups();
        StatService.setUserId(UserSession.getInstance().getUserId() + "");

        AutoEntranceGuardPresenter.refreshFromServer();

        //清空缓存地址
        SharedPrefs.getInstance().putString("KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT", "");

        activity.handleWeChatUser();

        activity.getSelf().finish();
    }

    @Override
    public void onError(String errorCode, String message) {
        if (activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        if (activity.isWidgetMode()) {
            // The result is set before finish so the caller receives it.
            activity.setResult(2201);
        } else {
            activity.setResult(2101);
        }
        activity.getSelf().finish();
    }
}
