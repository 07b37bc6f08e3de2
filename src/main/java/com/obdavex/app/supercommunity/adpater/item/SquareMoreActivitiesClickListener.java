/*
 * Handles the "more activities" entry of the square service grid: after dropping repeated clicks
 * and requiring login, it opens CommonFragmentActivity with TYPE_SERVICE from the outer item's
 * context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class SquareMoreActivitiesClickListener implements View.OnClickListener {
  final SquareSerivceBasicsHorizontalListItem.ServiceGridAdapter adapter;

  SquareMoreActivitiesClickListener(SquareSerivceBasicsHorizontalListItem.ServiceGridAdapter base) {
    this.adapter = base;
  }

  @Override
  public void onClick(View view) {
    if (SystemUtil.isRepeatedClick()) {
      return;
    }
    // Login is checked against the current activity in ActivityStack, with a source label of
    // getSourceName followed by a fixed suffix; a true result stops the click here.
    if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + "广场页更多活动")) {
      return;
    }
    // The screen is started from the outer item's context, not from the clicked view.
    CommonFragmentActivity.startWithType(adapter.outer.context,
        CommonFragmentActivity.TYPE_SERVICE);
  }
}
