/*
 * Handles pull gestures for ActivitiesFragment: a refresh reloads through loadAroundList, while
 * load-more fetches nothing, ends the load-more state at once and shows a fixed no-more toast.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.d.lib.pulllayout.Refreshable;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ActivitiesRefreshListener implements Refreshable.OnRefreshListener {
    final ActivitiesFragment fragment;


    ActivitiesRefreshListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.refreshLayout.loadMoreSuccess();
        ToastUtil.showToast("暂无更多");
    }

    @Override
    public void onRefresh() {
        this.fragment.loadAroundList();
    }
}
