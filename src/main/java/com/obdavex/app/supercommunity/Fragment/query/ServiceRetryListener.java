package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * A tap on the empty or no-network view loads the service results again.
 */
class ServiceRetryListener implements View.OnClickListener {
    final CommunityQueryServiceResultFragment fragment;

    ServiceRetryListener(CommunityQueryServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This does the same full load as the empty view's button in ServiceErrorListener.
        fragment.loadData();
    }
}
