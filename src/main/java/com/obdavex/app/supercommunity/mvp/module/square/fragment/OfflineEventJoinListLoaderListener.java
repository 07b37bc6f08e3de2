/*
 * Forwards the loader's refresh and load-more requests to the sign-up list fragment, passing the
 * loader's current page each time. The success, error and empty callbacks are empty.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.d.lib.pulllayout.loader.CommonLoader;

class OfflineEventJoinListLoaderListener implements CommonLoader.OnLoaderListener {
    final OfflineEventJoinListFragment offlineJoinListFragment;

    OfflineEventJoinListLoaderListener(OfflineEventJoinListFragment fragment) {
        this.offlineJoinListFragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The page is read at call time, so whatever value the loader holds now is what gets
        // loaded.
        offlineJoinListFragment.onLoad(offlineJoinListFragment.loader.page);
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadError(boolean isEmpty) {

    }

    @Override
    public void onLoadMore() {
        offlineJoinListFragment.onLoad(offlineJoinListFragment.loader.page);
    }

    @Override
    public void noContent() {

    }
}
