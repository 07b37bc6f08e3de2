/*
 * Connects the pull layout's gestures to the fragment. A pull-down calls refreshList for page 1,
 * and reaching the bottom calls loadMore for nextPage.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import com.d.lib.pulllayout.Refreshable;

class DetailsRefreshListener implements Refreshable.OnRefreshListener {
    final CommunityMessageDetailsFragment fragment;

    DetailsRefreshListener(CommunityMessageDetailsFragment host) {
        fragment = host;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }

    @Override
    public void onRefresh() {
        fragment.refreshList();
    }
}
