/*
 * Connects the pull layout's gestures to PiMainFansFragment: pull-to-refresh calls refreshPage,
 * while load-more calls loadMore only while hasMore is true and otherwise just ends the indicator
 * as successful.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.d.lib.pulllayout.Refreshable;

class FansRefreshListener implements Refreshable.OnRefreshListener {
    final PiMainFansFragment fragment;

    FansRefreshListener(PiMainFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadMore();
        } else {
            fragment.refreshLayout.loadMoreSuccess();
        }
    }

    @Override
    public void onRefresh() {
        fragment.refreshPage();
    }
}
