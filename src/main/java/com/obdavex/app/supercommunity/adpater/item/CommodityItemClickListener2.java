/*
 * Handles a tap on a commodity row by handing the row's service data to a ServiceClickHandler.
 * That handler is bound to whichever activity is current, not to the list item's context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.service.click.ServiceClickHandler;
import com.obdavex.app.supercommunity.util.SystemUtil;

class CommodityItemClickListener2 implements View.OnClickListener {
    final QueryCommodityResultVerticalListItem item;
    final CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean;

    CommodityItemClickListener2(QueryCommodityResultVerticalListItem item, CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Whenever isRepeatedClick() returns true, the click is dropped.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The current activity is looked up when the tap arrives, so the handler works with the
        // screen on top at that moment.
        new ServiceClickHandler(ActivityStack.getInstance().getCurrentActivity()).handleClick(bean.getServiceBean());
    }
}
