/*
 * Dispatches every click on the register screen by view id: back, clearing fields, requesting a
 * verify code, the two password visibility toggles, the terms page and submit.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SecurityGuard;

/**
 * description：所有点击事件
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.community_login_back_txt:
                activity.finish();
                break;
            case R.id.community_login_phone_closed:
                activity.phoneEdit.setText("");
                break;
            case R.id.community_login_get_verify_code:
                // A security token is fetched first, and RegisterVerifyCallback passes it on to
                // requestVerifyCode, so no code is requested without one.
                SecurityGuard.getInstance().requestToken(
                        new RegisterVerifyCallback(this)
                );
                break;
            case R.id.community_login_password_check:
                // agreed drives the password field: its current value picks the eye icon and is
                // passed to togglePasswordVisible, then it flips. Example: true sets the black eye
                // and passes true, leaving false for the next tap.
                if (activity.agreed) {
                    activity.passwordCheckIcon.setImageResource(R.drawable.ic_password_eye_black);
                } else {
                    activity.passwordCheckIcon.setImageResource(R.drawable.ic_password_eye_gray);
                }
                activity.togglePasswordVisible(activity.passwordEdit, activity.agreed);
                activity.agreed = !activity.agreed;
                break;
            case R.id.community_login_confirm_password_check:
                // Same pattern for the confirm field, using passwordVisible as its own flag,
                // independent of the first field.
                if (activity.passwordVisible) {
                    activity.confirmPasswordCheckIcon.setImageResource(R.drawable.ic_password_eye_black);
                } else {
                    activity.confirmPasswordCheckIcon.setImageResource(R.drawable.ic_password_eye_gray);
                }
                activity.togglePasswordVisible(activity.confirmPasswordEdit, activity.passwordVisible);
                activity.passwordVisible = !activity.passwordVisible;
                break;
            case R.id.community_login_agreement_layout:
                // Opens the app terms page in WebActivity.
                WebActivity.start(activity.getSelf(), "http://api.community.example/multiple-h5/legal/app_terms.html");
                break;
            case R.id.community_login_password_closed:
                activity.passwordEdit.setText("");
                break;
            case R.id.community_login_confirm_password_closed:
                activity.confirmPasswordEdit.setText("");
                break;
            case R.id.community_login_register_txt:
                // Checking and sending the form are left to submitRegister.
                activity.submitRegister();
                break;
            default:
                break;
        }
    }
}
