/*
 * Handles the outcomes of an SMS login for LoginSMSActivity. On error it shows the message and
 * hides the no-cancel button. On success it stores the login data in UserSession, saves the phone
 * number, posts a login event and then calls autoLogin. On failure it shows the server message,
 * reveals the no-cancel button and keeps the returned token and user id on the activity. Error and
 * success both clear the login source.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

class LoginResultCallback2 extends Callback2<LoginEntityWrapper> {
    final LoginSMSActivity activity;
    LoginResultCallback2(LoginSMSActivity activity){
        this.activity = activity;
    }
    @Override
    public void onError(String errorCode, String message) {
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText(message);

        // The loading dialog is dismissed only when the activity can return itself.
        if(activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        activity.noCancelButton.setVisibility(View.GONE);
        LoginHelper.clearLoginSource();
    }

    @Override
    public void onSuccess(LoginEntityWrapper loginBean) {
        activity.errorText.setVisibility(View.GONE);
        activity.noCancelButton.setVisibility(View.GONE);
        // The session is stored and the event posted only when a token is present, but autoLogin
        // runs in both cases.
        if(loginBean != null && loginBean.data.access_token != null){
            UserSession.getInstance().setLoginBean(loginBean.data);
            saveSession();
            de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_LOGIN"));
            // clickable becomes true only when user_flag equals 1.
            activity.clickable = (loginBean.data).user_flag == 1;
        }
        activity.autoLogin();
        LoginHelper.clearLoginSource();
    }

    @Override
    public void onFailure(LoginEntityWrapper loginBean) {
        if(activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        // An empty message leaves errorText as it was.
        if(!TextUtils.isEmpty(loginBean.getMessage())) {
            activity.errorText.setVisibility(View.VISIBLE);
            activity.errorText.setText(loginBean.getMessage());
        }

        activity.noCancelButton.setVisibility(View.VISIBLE);

        // Both values are copied only when the token is non-empty and the user id is non-zero. For
        // example, user_id 42 becomes tipMessage "42".
        if (!TextUtils.isEmpty(loginBean.data.access_token) && loginBean.data.user_id != 0) {
            activity.warnMessage = loginBean.data.access_token;
            activity.tipMessage = String.valueOf(loginBean.data.user_id);
        }
    }

    /**
     * Records activity.phone both as a saved account and in CommunityState's user list.
     */
    private void saveSession(){
        activity.saveAccount(activity.phone);
        CommunityState.addUserToList(activity.phone);
    }
}
