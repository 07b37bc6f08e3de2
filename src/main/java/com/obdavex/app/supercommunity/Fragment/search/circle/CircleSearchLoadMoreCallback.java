/*
 * Applies a follow-up page of circle search results: it passes the returned circles to the
 * fragment's appendCircles, redraws the list and ends the load-more spinner. It then updates the
 * fragment's pageIndex and hasMore, which CircleSearchRefreshListener reads on the next pull-up.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import com.obdavex.app.supercommunity.model.entity.circle.TabCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CircleSearchLoadMoreCallback extends Callback2<TabCircleEntityWrapper> {
    final CommunitySearchCircleResultFragment fragment;

    CircleSearchLoadMoreCallback(CommunitySearchCircleResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final TabCircleEntityWrapper wrapper) {
        // With no data, the spinner is not ended and the paging state stays as it was.
        if (wrapper.getData() == null) {
            return;
        }
        fragment.appendCircles(wrapper.getData().getList().getList());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.loadMoreSuccess();
        // For example, pageIndex 2 with getPages() 3 becomes 3 and keeps hasMore true; at
        // pageIndex 3 hasMore turns false.
        if (fragment.pageIndex < wrapper.getData().getList().getPages()) {
            fragment.pageIndex++;
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
    }

    @Override
    public void onError(String code, String error) {
        ToastUtil.showToast(error);
        fragment.refreshLayout.loadMoreError();
    }
}
