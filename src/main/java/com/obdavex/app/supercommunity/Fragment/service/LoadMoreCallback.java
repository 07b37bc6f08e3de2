/*
 * Handles a load-more page. It appends the returned circles to the fragment's list, refreshes the
 * adapter, ends the load-more state and advances pageIndex. An error only marks load more as
 * failed.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class LoadMoreCallback extends Callback2<CommunityNearbyEntityWrapper> {
    final CommunityServiceListFragment fragment;

    LoadMoreCallback(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityNearbyEntityWrapper models) {
        CommunityNearbyEntityWrapper.DataBean data = models.getData();
        if (data == null) {
            return;
        }
        fragment.appendCircles(data.getList());
        fragment.adapter.notifyDataSetChanged();

        fragment.refreshLayout.loadMoreSuccess();
        // pageIndex advances after every non-null result, even an empty page. Example: 40 cards
        // held against a total of 45 sets hasMore true; 45 held sets it false.
        fragment.pageIndex++;
        if (fragment.circleList != null && fragment.circleList.size() < data.getTotal()) {
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
    }

    @Override
    public void onError(String code, String error) {
        fragment.refreshLayout.loadMoreError();
    }
}
