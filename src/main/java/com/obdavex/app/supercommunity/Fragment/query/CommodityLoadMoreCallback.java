/*
 * Handles the answer to a pull-up request. It appends the page to the fragment's items and moves
 * the page cursor and more-pages flag forward. It then ends the refresh layout's load-more state,
 * passing SUCCEED or FAIL.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * Next page of the commodity results: appended to the list.
 */
class CommodityLoadMoreCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunityQueryCommodityResultFragment fragment;

    CommodityLoadMoreCallback(CommunityQueryCommodityResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper wrapper) {
        fragment.appendItems(wrapper.getData().getGoodPageList().getList());
        // The cursor and flag are overwritten from this answer, just as the first-page and refresh
        // callbacks do.
        fragment.page = wrapper.getData().getGoodPageList().getNext();
        fragment.hasMorePages = wrapper.getData().getGoodPageList().isHasNext();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.refreshLayout.finishLoadMore(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onError(String code, String msg) {
        // On failure the items, page and hasMorePages stay as they were; only the footer is told
        // the load failed.
        fragment.refreshLayout.finishLoadMore(PullToRefreshLayout.FAIL);
    }
}
