/*
 * Handles a tap on one service entry in a vertical community list. After the repeated-click check,
 * it may schedule the host CommonFragmentActivity to pop its fragment 500 ms later, then either
 * opens the service web page or starts the service through the list item. The bean, circle bean,
 * context and card parameter are all fixed when the listener is created for that row.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class ServiceItemClickListener2 implements View.OnClickListener {
  final CommunityServiceEntityWrapper.DataBean.ListBean bean;
  final RecommendCircleEntityWrapper.RecommendCircleBean circleBean;
  final ServiceCommunityListVerticalListItem listItem;
  final Context context;
  final CardParameter parameter;

  ServiceItemClickListener2(ServiceCommunityListVerticalListItem base, CommunityServiceEntityWrapper.DataBean.ListBean bean, Context context, RecommendCircleEntityWrapper.RecommendCircleBean circleBean, CardParameter cardParameter) {
    this.listItem = base;
    this.bean = bean;
    this.context = context;
    this.circleBean = circleBean;
    this.parameter = cardParameter;
  }

  @Override
  public void onClick(View view) {
    if (SystemUtil.isRepeatedClick()) {
      return;
    }

    // For any bean whose id isn't 5, a host that is a CommonFragmentActivity pops its fragment
    // half a second later, after the service below has been opened.
    if (bean.getId() != 5) {
      if (context instanceof CommonFragmentActivity) {
        // A Handler created this way uses the looper of the calling thread, which for a click is
        // the main thread, so the runnable pops the fragment there.
        new Handler().postDelayed(new ActivityRefreshRunnable(this), 500);
      }
    }

    // 服务详情
    if (bean != null && bean.getGoodBean() != null) {
      // A bean that carries goods data opens the service web page; any other bean goes to
      // startService with the host context.
      listItem.openServiceWeb(bean, circleBean);
    } else {
      if (parameter.getSource() == 2) {
        listItem.startService(bean, circleBean, context);
      } else {
        listItem.startService(bean, circleBean, context);
      }
    }
  }
}
