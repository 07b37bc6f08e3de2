/*
 * Handles the verify-code request for SMS login. On success it starts the resend countdown, saves
 * any returned verify token under key_verifycode, and opens a captcha web page when a URL comes
 * back. On error it re-enables the code button with its retry text and shows the server message in
 * a long toast.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class VerifyCodeCallback extends Callback2<VerifyEntityWrapper> {

    final LoginSMSActivity activity;
    VerifyCodeCallback(final LoginSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VerifyEntityWrapper response) {
        LogUtil.logDebugWithTag("verity_code", "获取验证码返回值");
        // The countdown starts even when the response is null.
        activity.startCountdown();

        // A non-null response is expected to carry data, because getData() is called on it without
        // a check.
        if (response != null) {
            // 保存服务端返回的verify_token
            if (response.getData().getVerifyToken() != null) {
                SharedPrefs.getInstance().putString("key_verifycode", response.getData().getVerifyToken());
            }

            String webUrl = response.getData().getCaptchaUrl();
            if (!TextUtils.isEmpty(webUrl)) {
                ServiceWebActivity.launchWithVerify(activity.getSelf(), webUrl, (short) 1);
            }
        }
    }

    @Override
    public void onError(String errorCode, String message) {
        activity.verifyCodeButton.setEnabled(true);
        activity.verifyCodeButton.setText(R.string.community_login_get_verify_code_again);

        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
    }
}
