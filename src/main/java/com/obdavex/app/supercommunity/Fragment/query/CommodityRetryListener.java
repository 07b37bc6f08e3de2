package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * A tap on the empty or no-network view loads the commodity results again.
 */
class CommodityRetryListener implements View.OnClickListener {
    final CommunityQueryCommodityResultFragment fragment;

    CommodityRetryListener(CommunityQueryCommodityResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This does the same as the empty view's button in CommodityErrorListener: both start the
        // full load.
        fragment.loadData();
    }
}
