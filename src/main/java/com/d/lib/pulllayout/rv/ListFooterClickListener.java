package com.d.lib.pulllayout.rv;

import android.view.View;

import com.d.lib.pulllayout.edge.IState;

/**
 * A click on the footer after a failed load tries loading more again.
 */
class ListFooterClickListener implements View.OnClickListener {
    final PullRecyclerView list;

    ListFooterClickListener(PullRecyclerView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Retries only from the error state and only while nothing else is loading, so a click
        // cannot start a second load.
        if (list.mFooter.getState() == IState.STATE_ERROR && !list.mLoadingMore && !list.mRefreshing) {
            list.startLoadMore();
        }
    }
}
