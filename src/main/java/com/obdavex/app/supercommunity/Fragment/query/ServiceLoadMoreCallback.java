/*
 * Handles the answer to a pull-up load. On success the new page is appended and the paging cursor
 * and more-pages flag move forward. Either way the layout's load-more state is closed with SUCCEED
 * or FAIL.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * Next page of the service results: appended to the list.
 */
class ServiceLoadMoreCallback extends Callback2<CommunityQueryServiceEntityWrapper> {
    final CommunityQueryServiceResultFragment fragment;

    ServiceLoadMoreCallback(CommunityQueryServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryServiceEntityWrapper wrapper) {
        fragment.appendItems(wrapper.getData().getServicePageList().getList());
        fragment.page = wrapper.getData().getServicePageList().getNext();
        fragment.hasMorePages = wrapper.getData().getServicePageList().isHasNext();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.refreshLayout.finishLoadMore(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onError(String code, String msg) {
        // On failure page and hasMorePages keep their old values, so the next pull-up asks for the
        // same page again.
        fragment.refreshLayout.finishLoadMore(PullToRefreshLayout.FAIL);
    }
}
