/*
 * Links the pull layout's refresh and load-more gestures to CommunityIntegerMulFragment's record
 * requests. Each handler clears showDialog first, so the record callbacks skip dismissing the
 * loading dialog.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.pulllayout.Refreshable;

class CommunityIntegerMulRefreshListener implements Refreshable.OnRefreshListener {
    final CommunityIntegerMulFragment fragment;

    CommunityIntegerMulRefreshListener(CommunityIntegerMulFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.showDialog = false;
        // Load more passes lastCid and type 2, while refresh passes firstCid and type 1.
        fragment.fetchRecords("0", fragment.lastCid, 2);
    }

    @Override
    public void onRefresh() {
        fragment.showDialog = false;
        fragment.fetchRecordsPage(fragment.firstCid, "0", 1);
    }
}
