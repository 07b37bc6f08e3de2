/*
 * Click listener for the body of one commodity row. A repeated click is dropped; otherwise an
 * AdClickHandler is built for the row's context and bean.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Body of a commodity search row: opens the commodity's detail page.
 */
class CommodityResultClickListener implements View.OnClickListener {
    final CommunityQueryCommodityResultVerticalListItem item;
    final CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean;

    CommodityResultClickListener(CommunityQueryCommodityResultVerticalListItem item, CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The handler is only constructed and not kept, so building it is what opens the detail
        // page. It gets the whole bean rather than its service bean.
        new AdClickHandler(item.context, bean);
    }
}
