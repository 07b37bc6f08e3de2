/*
 * Handles a pull-to-refresh reply for commodity results. The list is replaced with the returned
 * page, paging state is reset from the reply and a success toast is shown. Unlike the first-page
 * callback, it does not change the visibility of the list or the empty views.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommodityRefreshCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunitySearchResultCommodityFragment fragment;

    CommodityRefreshCallback(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper communityQueryCommodityEntityWrapper) {
        this.fragment.setItems(communityQueryCommodityEntityWrapper.getData().getGoodPageList().getList());
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.pageIndex = communityQueryCommodityEntityWrapper.getData().getGoodPageList().getNext();
        this.fragment.canLoadMore = communityQueryCommodityEntityWrapper.getData().getGoodPageList().isHasNext();
        this.fragment.refreshLayout.refreshSuccess();
        // The toast appears only on success; an error just ends the refresh as failed and keeps
        // the old items.
        ToastUtil.showToast("刷新成功");
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        this.fragment.refreshLayout.refreshError();
    }
}
