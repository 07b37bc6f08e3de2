/*
 * Click listener that calls CommunitySearchResultCommodityFragment.loadFirstPage on each click,
 * and ignores clicks that SystemUtil reports as rapid repeats.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class SearchClickListener implements View.OnClickListener {
    final CommunitySearchResultCommodityFragment fragment;
    SearchClickListener(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //不允许重复快速点击
        if (SystemUtil.isRepeatedClick()) return;
        fragment.loadFirstPage();
    }
}
