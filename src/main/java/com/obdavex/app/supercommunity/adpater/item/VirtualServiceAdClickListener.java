package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Handles a tap on an ad in the square's virtual service list: after the repeated-click check and
 * a login check, it hands the ad bean to a new AdClickHandler built with the application context.
 */
class VirtualServiceAdClickListener implements View.OnClickListener {
  final SquareVirtualServiceHorizontalListItem.VirtualServiceAdapter adapter;
  final CommonAdEntityWrapper.CommonAdvertisingBean bean;

  VirtualServiceAdClickListener(SquareVirtualServiceHorizontalListItem.VirtualServiceAdapter base, CommonAdEntityWrapper.CommonAdvertisingBean bean) {
    this.adapter = base;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    if (SystemUtil.isRepeatedClick()) {
      return;
    }

    // The login source label is getSourceName followed by this class's simple name; a true result
    // stops the click before the ad is handled.
    if (LoginHelper
        .requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper
            .getSourceName() + VirtualServiceAdClickListener.class.getSimpleName())) {
      return;
    }
    // The handler is created and not kept, so the click relies on what its constructor does; the
    // application context is used rather than the clicked view's.
    new AdClickHandler(App.getInstance().getApplicationContext(), bean);
  }
}
