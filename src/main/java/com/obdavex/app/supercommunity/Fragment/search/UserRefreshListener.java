/*
 * Pull-layout listener for the user search result fragment. A pull down calls refresh and a pull
 * up calls loadMore, both on the fragment.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.d.lib.pulllayout.Refreshable;

class UserRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchResultUserFragment fragment;

    UserRefreshListener(final CommunitySearchResultUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
