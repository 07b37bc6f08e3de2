/*
 * Appends a further page of commodity results. It ends the load-more animation, stores the
 * server's next page and has-more flag, appends the new items and redraws the adapter if one is
 * set. An error only marks the load-more as failed and leaves pageIndex, canLoadMore and the items
 * as they were.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommodityLoadMoreCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunitySearchResultCommodityFragment fragment;

    CommodityLoadMoreCallback(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper communityQueryCommodityEntityWrapper) {
        this.fragment.refreshLayout.loadMoreSuccess();
        this.fragment.pageIndex = communityQueryCommodityEntityWrapper.getData().getGoodPageList().getNext();
        this.fragment.canLoadMore = communityQueryCommodityEntityWrapper.getData().getGoodPageList().isHasNext();
        this.fragment.appendItems(communityQueryCommodityEntityWrapper.getData().getGoodPageList().getList());
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        this.fragment.refreshLayout.loadMoreError();
    }
}
