package com.obdavex.app.supercommunity.Fragment.community;

import com.d.lib.pulllayout.Refreshable;

/**
 * Pulling up appends the cards older than the last one shown (loadFirstPage sends lastCid as
 * maxCid); refreshing reloads the newest cards of the chosen categories (loadCids).
 */
class DetailsRefreshListener implements Refreshable.OnRefreshListener {
    final CommunityDetailsFragment fragment;

    DetailsRefreshListener(CommunityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadFirstPage();
    }

    @Override
    public void onRefresh() {
        fragment.loadCids(fragment.cidParam);
    }
}
