/*
 * Handles the account login response for LoginWeChatActivity: errors and failures show the message
 * in errorText and close the loading dialog, while success stores the login, announces it on
 * EventBus and moves on to loading the WeChat user info.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import de.greenrobot.event.EventBus;

/**
 * description：登录回调
 */
class LoginResultCallback extends Callback2<LoginEntityWrapper> {

    final LoginWeChatActivity activity;

    LoginResultCallback(LoginWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String message) {
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText(message);
        // getSelf is checked so the dialog lookup is skipped once it returns null.
        if(activity.getSelf()!=null){
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
    }

    @Override
    public void onSuccess(LoginEntityWrapper response) {
        activity.errorText.setVisibility(View.GONE);
        activity.noCancelButton.setVisibility(View.GONE);
        // Only a response with an access token counts as logged in; without one nothing is stored
        // or posted, yet loadWechatUserInfo below still runs.
        if (response != null && response.data.access_token != null) {
            UserSession.getInstance().setLoginBean(response.data);
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_LOGIN"));
            // Sources 0 and 3 tell the home screen which tab to show, and any other source posts
            // no tab change; source is then reset to 0 whatever its value.
            if (activity.source == 0) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_CONTENT_CHANGE", 0));
            } else if (activity.source == 3) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_CONTENT_CHANGE", 3));
            }
            activity.source = 0;
        }
        activity.loadWechatUserInfo();
    }

    @Override
    public void onFailure(LoginEntityWrapper response) {
        if(activity.getSelf()!=null){
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        // An empty message leaves errorText as it was.
        if (!TextUtils.isEmpty(response.getMessage())) {
            activity.errorText.setVisibility(View.VISIBLE);
            activity.errorText.setText(response.getMessage());
        }

    }
}
