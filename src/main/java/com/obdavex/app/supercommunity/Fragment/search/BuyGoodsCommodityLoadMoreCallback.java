/*
 * Handles the reply to a next-page request for commodity search results. On success it moves the
 * fragment's paging state forward and appends the new goods to its list. On failure it only tells
 * the pull layout that loading more failed, so nextPage and loadMoreAllowed keep their previous
 * values and the same page can be requested again.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;

class BuyGoodsCommodityLoadMoreCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunitySearchBuyGoodsFragment fragment;

    BuyGoodsCommodityLoadMoreCallback(final CommunitySearchBuyGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper wrapper) {
        fragment.refreshLayout.loadMoreSuccess();
        fragment.nextPage = wrapper.getData().getGoodPageList().getNext();
        fragment.loadMoreAllowed = wrapper.getData().getGoodPageList().isHasNext();
        fragment.appendGoods(wrapper.getData().getGoodPageList().getList());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.loadMoreError();
    }
}
