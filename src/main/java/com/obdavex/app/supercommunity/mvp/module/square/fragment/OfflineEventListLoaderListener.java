/*
 * Forwards the loader's refresh and load-more requests to the offline event list fragment, using
 * the loader's current page each time. The success, error and empty callbacks are empty, so they
 * change no view state.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.d.lib.pulllayout.loader.CommonLoader;

class OfflineEventListLoaderListener implements CommonLoader.OnLoaderListener {
    final OfflineEventListFragment offlineListFragment;

    OfflineEventListLoaderListener(OfflineEventListFragment fragment) {
        this.offlineListFragment = fragment;
    }

    @Override
    public void onRefresh() {
        offlineListFragment.onLoad(offlineListFragment.loader.page);
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadError(boolean isEmpty) {

    }

    @Override
    public void onLoadMore() {
        offlineListFragment.onLoad(offlineListFragment.loader.page);
    }

    @Override
    public void noContent() {

    }
}
