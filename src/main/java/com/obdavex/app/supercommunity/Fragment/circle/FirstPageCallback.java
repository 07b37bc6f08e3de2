/*
 * Applies a page-one response to CircleClassifyListFragment: replaces the items, refreshes the
 * adapter, sets the paging state and hides the empty view; an error toasts the message and shows
 * the network empty view.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.circle.TabCircleEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FirstPageCallback extends Callback2<TabCircleEntityWrapper> {
    final CircleClassifyListFragment fragment;

    FirstPageCallback(CircleClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TabCircleEntityWrapper data) {
        if (data.getData() == null) return;
        fragment.items.clear();
        fragment.addItems(data.getData().getList().getList());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.loadMoreSuccess();
        // Example: with page at 1 and three pages reported, page becomes 2 and hasMore true; with
        // one page, hasMore becomes false and page is left alone.
        if (fragment.page < data.getData().getList().getPages()) {
            fragment.page = 2;
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
        fragment.hideEmptyViews();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
        fragment.refreshLayout.loadMoreError();
        fragment.showEmptyViewByNetwork();
    }
}
