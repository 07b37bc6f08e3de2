/*
 * Applies the first page of a commodity search to the fragment. It replaces the list, copies the
 * next page index and has-more flag from the reply, and tells the pull layout the refresh
 * finished. An empty list or any error hides the list and shows the network empty view. Otherwise
 * the list is shown and the empty views are hidden.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class CommodityFirstPageCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunitySearchResultCommodityFragment fragment;

    CommodityFirstPageCallback(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper communityQueryCommodityEntityWrapper) {
        this.fragment.setItems(communityQueryCommodityEntityWrapper.getData().getGoodPageList().getList());
        // The adapter may not be set yet, so it is only notified when it exists; the items are
        // already replaced either way.
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        // pageIndex takes the next page reported by the server rather than being counted up
        // locally.
        this.fragment.pageIndex = communityQueryCommodityEntityWrapper.getData().getGoodPageList().getNext();
        LogUtil.logDebugWithTag("cy--332", "第一次加载：page" + this.fragment.pageIndex);
        this.fragment.canLoadMore = communityQueryCommodityEntityWrapper.getData().getGoodPageList().isHasNext();
        this.fragment.refreshLayout.refreshSuccess();
        if (communityQueryCommodityEntityWrapper.getData().getGoodPageList().getList().size() == 0) {
            this.fragment.refreshLayout.setVisibility(View.INVISIBLE);
            this.fragment.showEmptyViewByNetwork();
            return;
        }
        this.fragment.refreshLayout.setVisibility(View.VISIBLE);
        this.fragment.hideEmptyViews();
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        this.fragment.refreshLayout.refreshError();
        this.fragment.refreshLayout.setVisibility(View.INVISIBLE);
        this.fragment.showEmptyViewByNetwork();
    }
}
