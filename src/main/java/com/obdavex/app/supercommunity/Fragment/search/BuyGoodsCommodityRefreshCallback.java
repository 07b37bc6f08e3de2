/*
 * Handles the reply to a first-page commodity search request. goodsList and cardItems are both
 * emptied before the new page is appended, so a refresh replaces earlier results rather than
 * adding to them. nextPage and loadMoreAllowed are then set again from the response, and both
 * success and error close the loading indicator.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;

class BuyGoodsCommodityRefreshCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunitySearchBuyGoodsFragment fragment;

    BuyGoodsCommodityRefreshCallback(final CommunitySearchBuyGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper wrapper) {
        fragment.goodsList.clear();
        fragment.cardItems.clear();
        fragment.appendGoods(wrapper.getData().getGoodPageList().getList());
        fragment.nextPage = wrapper.getData().getGoodPageList().getNext();
        fragment.loadMoreAllowed = wrapper.getData().getGoodPageList().isHasNext();
        fragment.refreshLayout.refreshSuccess();
        fragment.dismissLoading();
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.refreshError();
        fragment.dismissLoading();
    }
}
