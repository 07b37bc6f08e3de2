/*
 * Appends a later page to CircleClassifyListFragment's items and advances the paging state; on
 * error it only toasts and ends the load-more, leaving page unchanged for a retry.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.circle.TabCircleEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class NextPageCallback extends Callback2<TabCircleEntityWrapper> {

    final CircleClassifyListFragment fragment;

    NextPageCallback(CircleClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TabCircleEntityWrapper data) {
        if (data.getData() == null) return;
        fragment.addItems(data.getData().getList().getList());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.loadMoreSuccess();
        // Example: page 2 of 3 moves page to 3; at page 3 of 3 hasMore turns false, so
        // RefreshListener stops requesting.
        if (fragment.page < data.getData().getList().getPages()) {
            fragment.page = fragment.page + 1;
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
        fragment.refreshLayout.loadMoreError();
    }
}
