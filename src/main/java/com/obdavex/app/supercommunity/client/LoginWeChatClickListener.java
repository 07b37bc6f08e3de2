/*
 * Routes taps on the WeChat login screen's buttons to LoginWeChatActivity: WeChat login, password
 * login, SMS login and back. It reads the activity's privacyPolicyLayout and wechatApi fields
 * directly, so those must be set before any click arrives.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Handles clicks on the login screen; each button except back is ignored while
 * SystemUtil.isRepeatedClick returns true.
 */
class LoginWeChatClickListener implements View.OnClickListener {

  final LoginWeChatActivity activity;

  LoginWeChatClickListener(LoginWeChatActivity ctx) {
    activity = ctx;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.wechat_login_layout:
        if (SystemUtil.isRepeatedClick()){
          return;
        }if(!this.activity.privacyPolicyLayout.isChecked()){
          ToastUtil.showToast(activity.getResources().getString(R.string.community_agreement_privacy_policy_tips));
          return;
        }
        this.activity.wechatApi.loginByWeChat();
        break;
      case R.id.login_btn_paw:
        if (SystemUtil.isRepeatedClick()){
          return;
        }
        this.activity.startLoginActivity();
        break;
      case R.id.login_btn_sms:
        if (SystemUtil.isRepeatedClick()){
          return;
        }
        this.activity.startLoginSmsActivity();
        break;
      case R.id.login_back:
        this.activity.finish();
        break;
      default:
        break;
    }
  }
}
