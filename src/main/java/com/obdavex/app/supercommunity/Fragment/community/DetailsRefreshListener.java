package com.obdavex.app.supercommunity.Fragment.community;

import com.d.lib.pulllayout.Refreshable;

/**
 * Note the crossover: pulling to load more loads the first page, and refreshing loads by cidParam.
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
