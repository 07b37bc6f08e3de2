/*
 * Routes taps on the login screen's views to actions on the owning LoginActivity, reading and
 * writing that activity's fields directly instead of keeping state of its own. The tapped view's
 * id picks one branch: close the screen, clear an input, open the forgot-password or registration
 * screen, toggle password visibility, start login, or open the user-service screen. The password
 * toggle and the user-service branch depend on activity fields (clickable, tipMessage, phoneCache,
 * phone) that the activity must set before those taps arrive.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * {@link com.obdavex.app.supercommunity.client.LoginActivity}的内部类
 */
class LoginClickListener implements View.OnClickListener {
    /**
     * The activity whose views, fields and methods every branch acts through; it is fixed for the
     * listener's lifetime.
     */
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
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
            case R.id.community_login_password_closed: {
                activity.passwordInput.setText("");
                break;
            }
            case R.id.community_login_forgot_pwd_txt: {
                //跳转忘记密码页面
                ItemData itemData = new ItemData();
                itemData.setEnabled(false);
                // Passes the short code 2 and an ItemData with its enabled flag cleared; how these
                // are used is up to startWithData.
                CommonFragmentActivity.startWithData(activity.getSelf(), (short) 2, itemData);
                break;
            }
            case R.id.community_login_register_txt: {
                //跳转注册
                Intent intent = new Intent(activity.getSelf(), RegisterActivity.class);
                // The activity's result handling has to match request code 2001 to recognise a
                // return from registration.
                activity.startActivityForResult(intent, 2001);
                break;
            }
            case R.id.community_login_password_check: {
                // The icon is chosen from clickable before it flips. Example: with clickable true,
                // the black eye is set, setPasswordVisible gets true, then clickable becomes
                // false, so the next tap sets the gray eye and passes false.
                if (activity.clickable) {
                    activity.passwordCheckIcon.setImageResource(R.drawable.ic_password_eye_black);
                } else {
                    activity.passwordCheckIcon.setImageResource(R.drawable.ic_password_eye_gray);
                }
                activity.setPasswordVisible(activity.passwordInput, activity.clickable);
                activity.clickable = !activity.clickable;
                break;
            }
            case R.id.login_btn_layout: {
                // Login starts only once the privacy-policy box is checked; otherwise only a toast
                // is shown.
                if (!activity.privacyPolicyLayout.isChecked()) {
                    ToastUtil.showToast(activity.getResources().getString(R.string.community_agreement_privacy_policy_tips));
                    return;
                }
                activity.login();
                break;
            }
            case R.id.no_cancel_btn: {
                // Returns early when SystemUtil reports a repeated click, so a quick double tap
                // opens the screen once.
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // TextUtils.isEmpty treats null and "" alike, so both tipMessage and phoneCache
                // must hold text before the screen opens.
                if (TextUtils.isEmpty(activity.tipMessage) || TextUtils.isEmpty(activity.phoneCache)) {
                    ToastUtil.showToast("网络异常，请稍后再试");
                    return;
                }
                // Uses the application context, passing the fixed action string, then phoneCache,
                // tipMessage and phone in that order.
                UserServiceActivity.startWithTempoToken(activity.getApplicationContext(),
                        "APPLY_FOR_REVIVE",
                        activity.phoneCache,
                        activity.tipMessage,
                        activity.phone);
                break;
            }
            default:
                break;
        }
    }
}
