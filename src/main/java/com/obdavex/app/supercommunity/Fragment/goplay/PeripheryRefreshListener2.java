/*
 * Drives PeripheryFragment paging from pull gestures. Load-more increments pageIndex before
 * requesting that page of 20 with loadMore true, so from page 1 it asks for page 2. Refresh resets
 * pageIndex to 1 and then calls loadList.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.d.lib.pulllayout.Refreshable;

class PeripheryRefreshListener2 implements Refreshable.OnRefreshListener {
    final PeripheryFragment owner;

    PeripheryRefreshListener2(PeripheryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.pageIndex++;
        owner.loadItems(
                owner.typeId,
                owner.sortType,
                owner.pageIndex, 20, true);
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        owner.loadList();
    }
}
