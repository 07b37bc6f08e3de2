/*
 * Forwards the pull layout's refresh and load-more gestures to CircleFindFragment's refresh and
 * loadMore, each given the fragment's own refreshLayout.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.d.lib.pulllayout.Refreshable;

class FindRefreshListener implements Refreshable.OnRefreshListener {
    final CircleFindFragment fragment;

    FindRefreshListener(CircleFindFragment circleFindFragment) {
        fragment = circleFindFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore(fragment.refreshLayout);
    }

    @Override
    public void onRefresh() {
        fragment.refresh(fragment.refreshLayout);
    }
}
