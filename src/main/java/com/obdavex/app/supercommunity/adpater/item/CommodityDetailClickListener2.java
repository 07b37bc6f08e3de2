/*
 * Handles a tap on a commodity in the vertical query result list by passing the commodity bean and
 * the list item's context to an AdClickHandler.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.SystemUtil;

class CommodityDetailClickListener2 implements View.OnClickListener {
    final QueryCommodityResultVerticalListItem item;
    final CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean;

    CommodityDetailClickListener2(QueryCommodityResultVerticalListItem item, CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Whenever isRepeatedClick() returns true, the click is dropped.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The handler is created and not stored or called again, so its constructor alone receives
        // the context and the bean.
        new AdClickHandler(item.context, bean);
    }
}
