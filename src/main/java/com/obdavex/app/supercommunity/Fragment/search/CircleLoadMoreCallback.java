package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * Load-more callback for circles; it appends results and advances the page while the total page
 * count allows it.
 */
class CircleLoadMoreCallback extends Callback2<CommunityQueryCircleEntityWrapper> {
    final CommunitySearchResultCircleFragment fragment;

    CircleLoadMoreCallback(CommunitySearchResultCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCircleEntityWrapper entity) {
        if (entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() != 0) {
            // Example: with a total of 3 and the page at 2, the page becomes 3. At 3 it stays, so
            // the last page is asked for again.
            if (entity.getData().getTotal() > fragment.page) {
                fragment.page = fragment.page + 1;
            }
            fragment.appendCircles(entity.getData().getList());
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshLayout.loadMoreSuccess();
        } else {
            // An empty or null page ends the gesture through refreshSuccess, not loadMoreSuccess.
            fragment.refreshLayout.refreshSuccess();
        }
    }

    @Override
    public void onError(String code, String errorInfo) {
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
    }
}
