/*
 * Handles the send-code result on the phone change screen. On success it swaps the resend text for
 * the timer and starts the countdown. It also keeps the returned verifyToken in the fragment and
 * opens ServiceWebActivity when a captcha URL comes back. On error it shows resend again, hides
 * the timer and toasts the message.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class VerifyEntityCallback extends Callback2<VerifyEntityWrapper> {

    final ChangePhoneFragment fragment;

    VerifyEntityCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(VerifyEntityWrapper verifyEntityWrapper) {
        fragment.timeText.setVisibility(View.VISIBLE);
        fragment.resendText.setVisibility(View.GONE);
        // The countdown starts before the null check, so it runs even when the response is null.
        fragment.startCountdown();

        if (verifyEntityWrapper != null) {
            fragment.verifyToken = verifyEntityWrapper.getData().getVerifyToken();
            LogUtil.logDebugWithTag("cy--222", "verifyToken" + fragment.verifyToken);

            String captchaUrl = verifyEntityWrapper.getData().getCaptchaUrl();
            if (!TextUtils.isEmpty(captchaUrl)) {
                //若需要图形验证码，内部弹窗
                ServiceWebActivity.launch(fragment.requireHostActivity(), captchaUrl);
            }
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        fragment.resendText.setVisibility(View.VISIBLE);
        fragment.timeText.setVisibility(View.GONE);
        Toast.makeText(fragment.requireHostActivity(), errMsg, Toast.LENGTH_LONG).show();
    }
}
