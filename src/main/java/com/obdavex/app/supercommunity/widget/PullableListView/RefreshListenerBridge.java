package com.obdavex.app.supercommunity.widget.PullableListView;

/**
 * Hands the pulls that {@link PullToRefreshLayoutCover} reports to a
 * {@link PullToRefreshLayout.OnRefreshListener}, with the layout as its own type.
 */
class RefreshListenerBridge implements PullToRefreshLayoutCover.OnRefreshListener {
    final PullToRefreshLayout layout;
    final PullToRefreshLayout.OnRefreshListener listener;

    RefreshListenerBridge(PullToRefreshLayout layout, PullToRefreshLayout.OnRefreshListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onRefresh(PullToRefreshLayoutCover pullToRefreshLayoutCover) {
        // The cover passed in is ignored; the stored layout goes on instead, the same object when
        // the bridge comes from PullToRefreshLayout.setOnRefreshListener.
        listener.onRefresh(layout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayoutCover pullToRefreshLayoutCover) {
        listener.onLoadMore(layout);
    }
}
