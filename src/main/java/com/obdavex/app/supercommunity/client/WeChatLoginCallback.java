/*
 * Finishes the WeChat login once the user profile arrives: success stores it, sets the activity
 * result, refreshes login-dependent state and closes the screen, while an error closes it with a
 * failure result. Both paths dismiss the loading dialog first.
 */
package com.obdavex.app.supercommunity.client;

import android.util.Log;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.presenter.me.AutoEntranceGuardPresenter;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.push.PushTagSyncer;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.mobstat.StatService;

import de.greenrobot.event.EventBus;

/**
 * description：微信登录回调
 */
class WeChatLoginCallback extends Callback2<MeEntityWrapper> {

    final LoginWeChatActivity activity;

    WeChatLoginCallback(LoginWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MeEntityWrapper response) {
        Log.d("LoginWeChatActivity","252 response:"+response);
        UserSession.getInstance().setMeEntity(response);
        // The info-change event fires only when the session holds a profile after storing.
        if(UserSession.getInstance().getMeEntity()!= null) {
            LogUtil.logDebugWithTag("cy---cha---user","216---wechat");
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_INFO_CHANGE"));
        }
        // success
        if(activity.isWidgetSource()) {
            activity.setResult(LoginWeChatActivity.RESULT_FINISH);
        }else{
            activity.setResult(LoginWeChatActivity.RESULT_LOGIN_SUCCESS);
        }
        if(activity.getSelf()!=null){
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }

        //可能重置密码的操作
        activity.wechatApi.openResetPassword(false,activity.wechatAccredited);

        //同步一下分组信息
        PushTagSyncer.getInstance().loadPushGroups();
        // The numeric user id is turned into a string, e.g. 42 gives "42".
        StatService.setUserId("" + UserSession.getInstance().getUserId());

        AutoEntranceGuardPresenter.refreshFromServer();

        //清空官方扫一扫的缓存信息
        SharedPrefs.getInstance().putString("KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT", "");
        // Without WeChat authorization the login-finish event is posted and the screen closes;
        // with it, finishWithUserInfo takes over closing.
        if (!activity.wechatAccredited) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_LOGIN_FINISH"));
            activity.finish();
        } else {
            activity.finishWithUserInfo();
        }
    }
    @Override
    public void onError(String code, String message) {
        if(activity.getSelf()!=null){
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        // Errors also set a result before finishing: RESULT_FINISH for widget launches, otherwise
        // the literal code 2101.
        if(activity.isWidgetSource()) {
            activity.setResult(LoginWeChatActivity.RESULT_FINISH);
        }else{
            activity.setResult(2101);
        }
        activity.getSelf().finish();
    }
}
