/*
 * Handles the login request result for LoginActivity by updating its error text, no-cancel button
 * and loading dialog. On success the login bean goes into UserSession, the account is saved, a
 * login event is posted and autoLogin runs. On failure a returned token and user id are kept on
 * the activity.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

class LoginCallback2 extends Callback2<LoginEntityWrapper> {
    final LoginActivity activity;
    /**
     * Id passed, together with the activity's phone, to saveAccount after a successful login.
     */
    final String callbackId;

    LoginCallback2(LoginActivity activity, String callbackId) {
        this.activity = activity;
        this.callbackId = callbackId;
    }

    @Override
    public void onFailure(LoginEntityWrapper loginEntityWrapper) {
        super.onFailure(loginEntityWrapper);
        LogUtil.logDebugWithTag("cy--340", ":onAuth");
        // The dialog is dismissed only while the activity still returns a self instance.
        if (activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
        if (!TextUtils.isEmpty(loginEntityWrapper.getMessage())) {
            activity.errorText.setVisibility(View.VISIBLE);
            activity.errorText.setText(loginEntityWrapper.getMessage());
        }
        activity.noCancelButton.setVisibility(View.VISIBLE);
        // Needs both a non-empty access_token and a non-zero user_id; then tipMessage takes the
        // token and phoneCache takes the id as text, so user_id 42 becomes "42".
        if (!TextUtils.isEmpty(loginEntityWrapper.data.access_token) && loginEntityWrapper.data.user_id != 0) {
            activity.tipMessage = loginEntityWrapper.data.access_token;
            activity.phoneCache = String.valueOf(loginEntityWrapper.data.user_id);
        }
    }

    @Override
    public void onSuccess(LoginEntityWrapper loginEntityWrapper) {
        activity.errorText.setVisibility(View.GONE);
        activity.noCancelButton.setVisibility(View.GONE);
        // A null wrapper or a null token skips session setup, but autoLogin is still called.
        if (loginEntityWrapper == null || loginEntityWrapper.data.access_token == null) {
            activity.autoLogin();
            return;
        }
        // The bean is set before saveUser and the event post, so the session already holds the new
        // login when EVENT_STATE_USER_LOGIN goes out.
        UserSession.getInstance().setLoginBean(loginEntityWrapper.data);
        saveUser();
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_LOGIN"));
        activity.autoLogin();
    }

    @Override
    public void onError(String status, String message) {
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText(message);
        // Unlike onFailure, an error hides the no-cancel button.
        activity.noCancelButton.setVisibility(View.GONE);
        if (activity.getSelf() != null) {
            LoadingDialog2.obtain(activity.getSelf()).dismiss();
        }
    }

    /**
     * Saves the activity's phone with callbackId, then adds that phone to the CommunityState user
     * list.
     */
    private void saveUser() {
        activity.saveAccount(activity.phone, callbackId);
        CommunityState.addUserToList(activity.phone);

    }
}
