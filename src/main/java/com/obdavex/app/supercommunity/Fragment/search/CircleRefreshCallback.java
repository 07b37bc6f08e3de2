/*
 * Handles the reply to a first-page circle request: on page 1 it swaps between the list and the
 * network empty view depending on whether the reply is empty, moves page to 2 when the total is
 * positive, then replaces the circles and ends the refresh.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CircleRefreshCallback extends Callback2<CommunityQueryCircleEntityWrapper> {
    final CommunitySearchResultCircleFragment fragment;

    CircleRefreshCallback(CommunitySearchResultCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCircleEntityWrapper entity) {
        // A reply without data returns here, before refreshSuccess, leaving the list, page and
        // empty views as they were.
        if (entity.getData() == null) {
            return;
        }
        if (fragment.page == 1) {
            if (entity.getData().getList().size() == 0) {
                fragment.refreshLayout.setVisibility(View.INVISIBLE);
                fragment.showEmptyViewByNetwork();
            } else {
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                fragment.hideEmptyViews();
            }
        }
        // The page moves to 2 once there is a first page, so load-more asks for page 2 next, not
        // page 1 again.
        if (entity.getData().getTotal() > 0) {
            fragment.page = 2;
        }
        fragment.replaceCircles(entity.getData().getList());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String errorInfo) {
        // Failure leaves page and circles unchanged and shows the network empty view in place of
        // the list.
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
    }
}
