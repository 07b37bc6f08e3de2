/*
 * Handles the answer to a pull-down refresh. On success the items are replaced and paging restarts
 * from the cursor the server returns. Either way the layout's refresh state is finished.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * Pull-down refresh of the service results: replaces the list; on error the shown items stay.
 */
class ServiceRefreshCallback extends Callback2<CommunityQueryServiceEntityWrapper> {
    final CommunityQueryServiceResultFragment fragment;

    ServiceRefreshCallback(CommunityQueryServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryServiceEntityWrapper wrapper) {
        fragment.replaceItems(wrapper.getData().getServicePageList().getList());
        fragment.page = wrapper.getData().getServicePageList().getNext();
        fragment.hasMorePages = wrapper.getData().getServicePageList().isHasNext();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // Unlike the first-load callback, an empty result does not switch to the empty view; the
        // list simply shows no rows.
        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onError(String code, String msg) {
        // Items, page and hasMorePages are left untouched.
        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.FAIL);
    }
}
