/*
 * Handles a pull-to-refresh result for the service list. It replaces the fragment's cards with
 * page one, refreshes the adapter, ends the refresh animation and sets pageIndex and hasMore for
 * the next load more. An error only marks the refresh as failed.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CircleRefreshCallback extends Callback2<CommunityNearbyEntityWrapper> {
    final CommunityServiceListFragment fragment;

    CircleRefreshCallback(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityNearbyEntityWrapper models) {
        CommunityNearbyEntityWrapper.DataBean data = models.getData();
        // A null data returns before refreshSuccess, so the refresh indicator is not ended on this
        // path.
        if (data == null) {
            return;
        }

        fragment.replaceCircles(data.getList());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();
        fragment.pageIndex = 1;
        // Example: 20 cards against a total of 45 gives pageIndex 2 and hasMore true. 12 cards
        // against a total of 12 gives pageIndex 2 and hasMore false. Both branches leave pageIndex
        // at 2.
        if (fragment.circleList != null && fragment.circleList.size() < data.getTotal()) {
            fragment.pageIndex++;
            fragment.hasMore = true;
        } else {
            fragment.pageIndex = 2;
            fragment.hasMore = false;
        }
    }

    @Override
    public void onError(String code, String error) {
        fragment.refreshLayout.refreshError();
    }
}
