/*
 * Click handler for the phone change screen that dispatches on the clicked view id: the left title
 * finishes the host activity, re_poll calls requestData and restarts the countdown, and the right
 * title runs the login and repeated-click checks.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class ChangePhoneClickListener implements View.OnClickListener {
    ChangePhoneClickListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    final ChangePhoneFragment fragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.requireHostActivity().finish();
                break;
            case R.id.re_poll:
                // 防止快速点击
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // 获取验证码
                fragment.requestData();
                // Clearing codeInput drops any digits typed for the previous code.
                fragment.codeInput.clear();
                // countdown and remaining both start at 60, so the timer text shows the full value
                // at once; CountdownHandler then lowers remaining from this value.
                fragment.countdown = 60L;
                fragment.remaining = fragment.countdown;
                String timerText = fragment
                    .getString(R.string.community_rephone_verify_timer, fragment.remaining);
                fragment.timeText.setText(timerText);
                break;
            case R.id.title_bar_right_txt:
                // 登录信息校验，未登录跳转到登录
                String source = LoginHelper.getSourceName() + fragment.fragmentName;
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(), source)) {
                    return;
                }
                // 防止快速点击
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                break;
        }
    }
}
