package com.d.lib.pulllayout.loader;

import com.d.lib.pulllayout.Refreshable;

/**
 * Passes the list's refresh and load-more requests to its loader.
 */
class LoaderRefreshListener implements Refreshable.OnRefreshListener {
    /**
     * Kept so the list's callbacks reach the loader's package-private onRefresh and onLoadMore.
     */
    final CommonLoader<?> loader;

    LoaderRefreshListener(CommonLoader<?> loader) {
        this.loader = loader;
    }

    @Override
    public void onRefresh() {
        loader.onRefresh();
    }

    @Override
    public void onLoadMore() {
        loader.onLoadMore();
    }
}
