/*
 * Handles the answer to a refresh of CommunitySearchResultFragment. On success, the fragment's
 * resultList is emptied and rebuilt from the answer's data, the adapter is told, and the pull
 * layout finishes. Whether the list is then empty decides between showing the list and the empty
 * view. On error, the list already shown stays.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * A fresh page of search results replaces the list: a service card and a commodity card built from
 * the answer; with neither the empty view shows.
 */
class ResultDataCallback extends Callback2<CommunityQueryEntityWrapper> {
    final CommunitySearchResultFragment fragment;

    ResultDataCallback(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryEntityWrapper wrapper) {
        // Cleared first so a refresh replaces the results rather than adding to them.
        fragment.resultList.clear();
        fragment.addServiceBeanItem(wrapper.getData());
        fragment.addCommodityBeanItem(wrapper.getData());
        fragment.adapter.notifyDataSetChanged();
        // The refresh is finished before the visibility switch, on success as on error.
        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.SUCCEED);
        if (fragment.resultList.isEmpty()) {
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
        } else {
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.hideEmptyViews();
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.FAIL);
        // Results from an earlier load stay visible after a failed refresh; the empty view shows
        // only when there is nothing to keep.
        if (fragment.resultList.isEmpty()) {
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
        }
    }
}
