/*
 * Handles the first load and retries of the service list. On page index 1 it shows either the list
 * or the network empty view, depending on whether the result is empty. It then replaces the cards,
 * ends the refresh and sets paging. On error it hides the list and shows the network empty view.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class NearbyRefreshCallback extends Callback2<CommunityNearbyEntityWrapper> {
    final CommunityServiceListFragment fragment;

    NearbyRefreshCallback(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityNearbyEntityWrapper models) {
        CommunityNearbyEntityWrapper.DataBean data = models.getData();
        if (data == null) {
            return;
        }
        // pageIndex is 1 only before the first success, because every success leaves it at 2.
        // Later retries therefore skip this check and keep the current visibility.
        if (fragment.pageIndex == 1) {
            if (data.getList().size() == 0) {
                fragment.refreshLayout.setVisibility(View.INVISIBLE);
                fragment.showEmptyViewByNetwork();
            } else {
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                fragment.hideEmptyViews();
            }
        }
        fragment.setCircles(data.getList());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();
        fragment.pageIndex = 1;
        // Example: 20 cards against a total of 50 gives pageIndex 2 and hasMore true. 8 cards
        // against a total of 8 gives pageIndex 2 and hasMore false.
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
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
    }
}
