/*
 * Forwards the loader's refresh and load-more requests to the notice list fragment, passing the
 * loader's current page each time. The success, error and empty callbacks are empty, so they
 * change no view state.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.d.lib.pulllayout.loader.CommonLoader;

class NoticeListLoaderListener implements CommonLoader.OnLoaderListener {
    final NoticeListFragment noticeListFragment;

    NoticeListLoaderListener(NoticeListFragment fragment) {
        this.noticeListFragment = fragment;
    }

    @Override
    public void onRefresh() {
        noticeListFragment.onLoad(noticeListFragment.loader.page);
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadError(boolean isEmpty) {

    }

    @Override
    public void onLoadMore() {
        noticeListFragment.onLoad(noticeListFragment.loader.page);
    }

    @Override
    public void noContent() {

    }
}
