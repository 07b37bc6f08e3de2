package com.obdavex.app.supercommunity.Fragment.search;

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
            // Example: with a total of 3 and the page at 3, the page becomes 4, so the next request
            // goes past the last page instead of repeating it.
            if (entity.getData().getTotal() >= fragment.page) {
                fragment.page = fragment.page + 1;
            }
            fragment.appendCircles(entity.getData().getList());
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshLayout.loadMoreSuccess();
        } else {
            // An empty or null page ends the gesture through loadMoreSuccess.
            fragment.refreshLayout.loadMoreSuccess();
        }
    }

    @Override
    public void onError(String code, String errorInfo) {
        // A failed page ends the gesture and keeps the circles already shown.
        fragment.refreshLayout.loadMoreError();
    }
}
