/*
 * Handles the response to the verification-code request of CommunityMeResetPasswordFragment. The
 * countdown starts as soon as success is reported. A returned verify token is stored in
 * SharedPrefs under key_verifycode, and a non-empty captcha URL is opened in ServiceWebActivity.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class VerifyTokenCallback extends Callback2<VerifyEntityWrapper> {
    final CommunityMeResetPasswordFragment fragment;

    VerifyTokenCallback(CommunityMeResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(VerifyEntityWrapper verifyEntityWrapper) {
        // startCountdown runs before the null check, so even a null response starts the countdown.
        fragment.startCountdown();
        if (verifyEntityWrapper != null) {
            if (verifyEntityWrapper.getData().getVerifyToken() != null) {
                SharedPrefs.getInstance().putString("key_verifycode", verifyEntityWrapper.getData().getVerifyToken());
            }
            String captchaUrl = verifyEntityWrapper.getData().getCaptchaUrl();
            // TextUtils.isEmpty treats both null and the empty string as absent, so neither one
            // opens the web page.
            if (!TextUtils.isEmpty(captchaUrl)) {
                ServiceWebActivity.launch(fragment.requireHostActivity(), captchaUrl);
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Enable the button again and reset the text
        fragment.getVerifyCodeButton.setEnabled(true);
        fragment.getVerifyCodeButton.setText(R.string.community_login_get_verify_code_again);
        // The button text switches to the retry string and the server message is shown as a long
        // toast on the host activity.
        Toast.makeText(fragment.requireHostActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
