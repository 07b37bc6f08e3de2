/*
 * Dispatches taps on the feedback screen: property feedback goes to the activity's
 * checkMemberAndOpen, app feedback opens CommonThirdActivity with TYPE_FEEDBACK, and the title
 * bar's left text closes the screen.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Handles clicks on the feedback screen; each action is skipped while SystemUtil.isRepeatedClick
 * returns true.
 */
class UserFeedbackClickListener implements View.OnClickListener {
  final UserFeedbackActivity activity;

  UserFeedbackClickListener(UserFeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.properties_feedback: //物业反馈
        if (SystemUtil.isRepeatedClick()) {
          return;
        }
        this.activity.checkMemberAndOpen();

        break;
      case R.id.app_feedback: //应用反馈
        if (SystemUtil.isRepeatedClick()){
          return;
        }
        // Started from the application instance; this works because startWithType adds
        // FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs.
        CommonThirdActivity.startWithType(App.getInstance(), CommonThirdActivity.TYPE_FEEDBACK);
        break;
      case R.id.title_bar_left_txt://返回
        if (SystemUtil.isRepeatedClick()){
          return;
        }
        this.activity.finish();
        break;
    }
  }
}
