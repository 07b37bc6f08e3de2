/*
 * Handles the reply to a verification code request from RegisterActivity: success starts the
 * countdown and may open a captcha page, and failure re-enables the button.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;

// 获取验证码回调
class VerifyCodeCallback2 extends Callback2<VerifyEntityWrapper> {

    final RegisterActivity activity;

    VerifyCodeCallback2(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(
            final VerifyEntityWrapper entityWrapper) {

        // The countdown starts before the body is checked, so it runs even for a null reply.
        activity.startCountdown();
        if (entityWrapper != null) {
            if (entityWrapper.getData().getVerifyToken() != null) {
                // Stored under "key_verifycode" only when the reply carries a token; otherwise any
                // earlier value stays in place.
                SharedPrefs.getInstance().putString("key_verifycode", entityWrapper.getData().getVerifyToken());
            }
            String captchUrl = entityWrapper.getData().getCaptchaUrl();
            // A non-empty captcha URL opens in ServiceWebActivity.
            if (!TextUtils.isEmpty(captchUrl)) {
                ServiceWebActivity.launch(activity.getSelf(), captchUrl);
            }
        }
    }

    @Override
    public void onError(String code, String msg) {

        // Re-enables the button and relabels it as a retry so the user can request again.
        activity.getVerifyCodeButton.setEnabled(true);
        activity.getVerifyCodeButton.setText(R.string.community_login_get_verify_code_again);

        Toast.makeText(activity.context, msg, Toast.LENGTH_LONG).show();

    }
}
