/*
 * Connects the card result fragment's pull layout to its loading methods: a pull down calls
 * requestCardList and a pull up calls requestMoreCards.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.d.lib.pulllayout.Refreshable;

class CardRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchResultCardFragment fragment;

    CardRefreshListener(final CommunitySearchResultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestCardList();
    }

    @Override
    public void onLoadMore() {
        fragment.requestMoreCards();
    }
}
