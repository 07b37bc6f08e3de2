/*
 * Routes taps on the SMS login screen's views to actions on the owning LoginSMSActivity, acting
 * through its fields and methods instead of holding state. Asking for a verification code goes
 * through SecurityGuard first, with a LoginSmsVerifyCallback that keeps this listener and so can
 * reach the activity.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SecurityGuard;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * {@link com.obdavex.app.supercommunity.client.LoginSMSActivity}的内部类
 */
class LoginSmsClickListener implements View.OnClickListener {
    /**
     * The activity every branch reads and changes; the verify callback reaches it through this
     * field.
     */
    final LoginSMSActivity activity;

    LoginSmsClickListener(LoginSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back: {
                activity.finish();
                break;
            }
            case R.id.community_login_phone_closed: {
                activity.phoneInput.setText("");
                break;
            }
            case R.id.community_verify_code_reciprocal: {
                //获取短信验证码
                SecurityGuard.getInstance().requestToken(new LoginSmsVerifyCallback(this));
                break;
            }
            case R.id.login_btn_layout: {
                // Login starts only once the privacy-policy box is checked.
                if (!activity.privacyPolicyLayout.isChecked()) {
                    ToastUtil.showToast(activity.getResources().getString(R.string.community_agreement_privacy_policy_tips));
                    return;
                }
                activity.login();
                break;
            }
            case R.id.no_cancel_btn: {
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // Both warnMessage and tipMessage must be non-null and non-empty; otherwise a
                // network-error toast is shown.
                if (TextUtils.isEmpty(activity.warnMessage) || TextUtils.isEmpty(activity.tipMessage)) {
                    ToastUtil.showToast("网络异常，请稍后再试");
                    return;
                }
                // Here tipMessage and warnMessage fill the second and third slots, and phone comes
                // last.
                UserServiceActivity.startWithTempoToken(activity.getApplicationContext(),
                        "APPLY_FOR_REVIVE",
                        activity.tipMessage,
                        activity.warnMessage,
                        activity.phone);
                break;
            }
            default:
                break;
        }
    }
}
