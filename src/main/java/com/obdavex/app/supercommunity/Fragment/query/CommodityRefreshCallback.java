/*
 * Handles the answer to a pull-down refresh. It replaces the fragment's items and resets the page
 * cursor and more-pages flag from the answer. It then ends the refresh layout's refresh state,
 * passing SUCCEED or FAIL.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * Pull-down refresh of the commodity results: replaces the list; on error the shown items stay.
 */
class CommodityRefreshCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunityQueryCommodityResultFragment fragment;

    CommodityRefreshCallback(CommunityQueryCommodityResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper wrapper) {
        // Replacing rather than appending, together with the new cursor, makes later pull-ups
        // continue from the fresh first page.
        fragment.replaceItems(wrapper.getData().getGoodPageList().getList());
        fragment.page = wrapper.getData().getGoodPageList().getNext();
        fragment.hasMorePages = wrapper.getData().getGoodPageList().isHasNext();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onError(String code, String msg) {
        // No empty view is shown here, so the old list stays visible after a failed refresh.
        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.FAIL);
    }
}
