/*
 * Click listener for the button area of one commodity row, bound to that row's item and bean when
 * the row is built. A click inside SystemUtil's repeat window is dropped. Otherwise the bean's
 * service bean goes to a new ServiceClickHandler built on the row's activity.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.service.click.ServiceClickHandler;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Button area of a commodity search row: opens the service that sells the commodity.
 */
class CommodityButtonClickListener implements View.OnClickListener {
    final CommunityQueryCommodityResultVerticalListItem item;
    final CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean;

    CommodityButtonClickListener(CommunityQueryCommodityResultVerticalListItem item, CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Dropping repeats keeps a double tap from opening the service twice.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // A new handler is made for each click, and it needs the activity the row was created
        // with.
        new ServiceClickHandler(item.activity).handleClick(bean.getServiceBean());
    }
}
