/*
 * Connects the pull layout's gestures to the collection fragment: pulling down reloads and pulling
 * up loads the next page. Both pass the fragment's current sortType, so paging keeps the chosen
 * order.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.pulllayout.Refreshable;

class CommunityMeCollectionRefreshListener implements
    Refreshable.OnRefreshListener {

    final CommunityMeCollectionFragment fragment;

    CommunityMeCollectionRefreshListener(
        CommunityMeCollectionFragment communityMeCollectionFragment) {
        fragment = communityMeCollectionFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore(fragment.sortType);
    }

    @Override
    public void onRefresh() {
        fragment.loadData(fragment.sortType);
    }
}
