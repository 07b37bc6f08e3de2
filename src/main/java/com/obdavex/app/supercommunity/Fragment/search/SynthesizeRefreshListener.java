/*
 * Pull-layout listener for the combined search result screen.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.d.lib.pulllayout.Refreshable;

class SynthesizeRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeRefreshListener(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A pull down resets page to 1 before searching.
        fragment.page = 1;
        fragment.searchCommunities();
    }

    @Override
    public void onLoadMore() {
        // Load more fetches nothing and ends the indicator at once.
        fragment.refreshLayout.loadMoreSuccess();
    }
}
