package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * The button of the empty view loads the service results again.
 */
class ServiceErrorListener implements View.OnClickListener {
    final CommunityQueryServiceResultFragment fragment;

    ServiceErrorListener(CommunityQueryServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This is the same full load as ServiceRetryListener, not a pull refresh.
        fragment.loadData();
    }
}
