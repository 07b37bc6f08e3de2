package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

import com.obdavex.app.supercommunity.R;

/**
 * Title bar of the commodity search result screen: the left button goes back.
 */
class CommodityClickListener implements View.OnClickListener {
    final CommunityQueryCommodityResultFragment fragment;

    CommodityClickListener(CommunityQueryCommodityResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Other views given this listener do nothing.
        if (view.getId() == R.id.title_bar_left_txt) {
            fragment.goBack();
        }
    }
}
