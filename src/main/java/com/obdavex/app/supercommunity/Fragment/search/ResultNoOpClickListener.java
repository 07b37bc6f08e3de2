/*
 * Click listener for CommunitySearchResultCommodityFragment whose onClick takes no action on any
 * click.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class ResultNoOpClickListener implements View.OnClickListener {
    final CommunitySearchResultCommodityFragment fragment;
    ResultNoOpClickListener(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
