/*
 * Links the pull layout's refresh and load-more gestures to CommunityIntegerAddFragment's record
 * requests. Each handler first clears showDialog, so the record callbacks, which check that flag,
 * leave the loading dialog alone.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.pulllayout.Refreshable;

class CommunityIntegerAddRefreshListener implements Refreshable.OnRefreshListener {
    final CommunityIntegerAddFragment fragment;

    CommunityIntegerAddRefreshListener(CommunityIntegerAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.showDialog = false;
        // Load more sends lastCid with type 2; refresh below sends firstCid with type 1.
        fragment.fetchRecords("0", fragment.lastCid, 2);
    }

    @Override
    public void onRefresh() {
        fragment.showDialog = false;
        fragment.fetchRecordsPage(fragment.firstCid, "0", 1);
    }
}
