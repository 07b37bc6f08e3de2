/*
 * Pages PeripheryServiceFragment's list 20 rows at a time, using the fragment's current category
 * and sort.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.d.lib.pulllayout.Refreshable;

class PeripheryRefreshListener implements Refreshable.OnRefreshListener {
    final PeripheryServiceFragment fragment;

    PeripheryRefreshListener(PeripheryServiceFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore() {
        // Load-more advances the page before requesting, e.g. page 1 to 2, with append set;
        // refresh resets to page 1 without append.
        ++this.fragment.pageIndex;
        this.fragment.loadPeripheryPage(this.fragment.categoryType, this.fragment.sortType, this.fragment.pageIndex, 20, true);
    }
    @Override
    public void onRefresh() {
        this.fragment.pageIndex = 1;
        this.fragment.loadPeripheryPage(this.fragment.categoryType, this.fragment.sortType, this.fragment.pageIndex, 20, false);
    }

}
