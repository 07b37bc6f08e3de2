package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * The button of the empty view loads the commodity results again.
 */
class CommodityErrorListener implements View.OnClickListener {
    final CommunityQueryCommodityResultFragment fragment;

    CommodityErrorListener(CommunityQueryCommodityResultFragment fragment) {
        // Holds the fragment for as long as the empty view keeps this listener.
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
