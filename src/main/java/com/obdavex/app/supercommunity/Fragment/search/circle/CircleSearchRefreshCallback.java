/*
 * Applies a first-page circle search response: it empties the fragment's items, hands the returned
 * circles to replaceCircles, redraws and ends the refresh spinner. It then resets paging so the
 * next load-more requests page 2 when more pages exist.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import com.obdavex.app.supercommunity.model.entity.circle.TabCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CircleSearchRefreshCallback extends Callback2<TabCircleEntityWrapper> {
    final CommunitySearchCircleResultFragment fragment;

    CircleSearchRefreshCallback(CommunitySearchCircleResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final TabCircleEntityWrapper wrapper) {
        // With no data, the refresh spinner is not ended and the current items are kept.
        if (wrapper.getData() == null) {
            return;
        }
        fragment.items.clear();
        fragment.replaceCircles(wrapper.getData().getList().getList());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();
        // The test uses the current pageIndex rather than 1. With pageIndex 1 and 3 pages it
        // becomes 2. If pageIndex is already at or past the page count, hasMore turns false.
        if (fragment.pageIndex < wrapper.getData().getList().getPages()) {
            fragment.pageIndex = 2;
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
    }

    @Override
    public void onError(String code, String error) {
        ToastUtil.showToast(error);
        fragment.refreshLayout.refreshError();
    }
}
