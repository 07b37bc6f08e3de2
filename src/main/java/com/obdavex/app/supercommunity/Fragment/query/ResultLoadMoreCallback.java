/*
 * Handles the answer to a load-more request of CommunitySearchResultFragment, alongside
 * ResultDataCallback for refreshes. New cards go after those already in resultList, and the pull
 * layout's load-more state is finished either way.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * The next page of search results is appended to the list; on error the page number goes back so
 * the next pull asks for the same page.
 */
class ResultLoadMoreCallback extends Callback2<CommunityQueryEntityWrapper> {
    final CommunitySearchResultFragment fragment;

    ResultLoadMoreCallback(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryEntityWrapper wrapper) {
        // Unlike a refresh, nothing is cleared here, so earlier pages stay above the new one.
        fragment.addServiceBeanItem(wrapper.getData());
        fragment.addCommodityBeanItem(wrapper.getData());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.finishLoadMore(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onError(String code, String msg) {
        // Undoes one step; for example, a failed request while pageIndex is 3 leaves it at 2.
        fragment.pageIndex--;
        fragment.refreshLayout.finishLoadMore(PullToRefreshLayout.FAIL);
    }
}
