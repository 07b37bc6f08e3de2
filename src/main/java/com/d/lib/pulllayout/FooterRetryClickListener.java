package com.d.lib.pulllayout;

import android.view.View;

import com.d.lib.pulllayout.edge.IState;

/**
 * A click on the footer after a failed load tries loading more again.
 */
class FooterRetryClickListener implements View.OnClickListener {
    final PullRecyclerLayout layout;

    FooterRetryClickListener(PullRecyclerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // A retry happens only after a failed load and while neither load is running, so other
        // clicks on the footer do nothing.
        if (layout.mFooter.getState() == IState.STATE_ERROR && !layout.mLoadingMore && !layout.mRefreshing) {
            layout.startLoadMore();
        }
    }
}
