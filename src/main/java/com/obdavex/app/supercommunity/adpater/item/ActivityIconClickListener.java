/*
 * Handles clicks on the activity icon container: a click on goplay_activities_icon_coat that is
 * not a repeat opens the item's messageUrl in ServiceWebActivity with a right icon, and clicks on
 * any other view id do nothing.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.os.Bundle;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlaySaveBean;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * 活动标签
 */
class ActivityIconClickListener implements View.OnClickListener {

  /**
   * Owning item whose context and messageUrl are read on each click, so a messageUrl set after
   * construction is the one that opens.
   */
  final GoPlay_Activity_Center_Item item;

  ActivityIconClickListener(GoPlay_Activity_Center_Item item) {
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.goplay_activities_icon_coat:
        // The method returns when isRepeatedClick is true, so it continues only when that call
        // reports false.
        if (SystemUtil.isRepeatedClick()) {
          return;
        }
        Bundle bundle = new Bundle();
        GoPlaySaveBean activitySaveBean = new GoPlaySaveBean();
        activitySaveBean.setCardId(""+new GoPlayPageBeanEntity.Activititys().getId());
        activitySaveBean.setSave(false);
        bundle.putSerializable("goplaysavebean", activitySaveBean);
        ServiceWebActivity.launchWithRightIcon(item.getContext(), true, item.messageUrl);
        break;
      default:
        break;
    }
  }
}
