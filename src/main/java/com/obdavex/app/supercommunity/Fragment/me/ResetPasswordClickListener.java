/*
 * Handles clicks on CommunityMeResetPasswordFragment's views: back, submit, requesting a
 * verification code, clearing the three input fields, and toggling visibility of the password and
 * confirmation fields. The two eye toggles keep their state in booleans on the fragment:
 * phoneValid for the password field and passwordValid for the confirmation field.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SecurityGuard;

class ResetPasswordClickListener implements View.OnClickListener {
    final CommunityMeResetPasswordFragment fragment;

    ResetPasswordClickListener(CommunityMeResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
            case R.id.title_bar_right_txt:
                fragment.validateAndSubmit();
                break;
            case R.id.community_login_reset_get_verify_code:
                // The code is not sent directly: a SecurityGuard token is requested first, and
                // VerifyCodeCallback then forwards its list argument to sendVerifyCode.
                SecurityGuard.getInstance().requestToken(new VerifyCodeCallback(this));
                break;
            case R.id.community_login_reset_phone_closed:
                fragment.phoneEdit.setText("");
                break;
            case R.id.community_login_reset_password_closed:
                fragment.passwordEdit.setText("");
                break;
            case R.id.community_login_reset_password_check:
                // The icon and setPasswordVisible both use the flag's value before the flip. For
                // example, with phoneValid true the black eye is shown, setPasswordVisible
                // receives true, and the flag becomes false for the next click.
                if (fragment.phoneValid) {
                    fragment.passwordCheckIcon.setImageResource(R.drawable.ic_password_eye_black);
                } else {
                    fragment.passwordCheckIcon.setImageResource(R.drawable.ic_password_eye_gray);
                }
                fragment.setPasswordVisible(fragment.passwordEdit, fragment.phoneValid);
                fragment.phoneValid = !fragment.phoneValid; // Toggle the password visibility
                break;
            case R.id.community_login_reset_confirm_password_closed:
                fragment.confirmPasswordEdit.setText("");
                break;
            case R.id.community_login_reset_confirm_password_check:
                // Same pattern as the password toggle, driven by passwordValid and applied to
                // confirmPasswordEdit and its icon.
                if (fragment.passwordValid) {
                    fragment.confirmPasswordCheckIcon.setImageResource(R.drawable.ic_password_eye_black);
                } else {
                    fragment.confirmPasswordCheckIcon.setImageResource(R.drawable.ic_password_eye_gray);
                }
                fragment.setPasswordVisible(fragment.confirmPasswordEdit, fragment.passwordValid);
                fragment.passwordValid = !fragment.passwordValid; // Toggle the confirm password visibility
                break;
            default:
                break;
        }
    }
}
