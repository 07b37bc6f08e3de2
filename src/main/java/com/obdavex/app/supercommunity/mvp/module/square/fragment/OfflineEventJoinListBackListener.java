/*
 * On click, finishes the activity that hosts the offline event sign-up list fragment, closing that
 * screen.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

//报名列表返回
class OfflineEventJoinListBackListener implements View.OnClickListener {
    final OfflineEventJoinListFragment offlineJoinListFragment;

    OfflineEventJoinListBackListener(OfflineEventJoinListFragment fragment) {
        this.offlineJoinListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        offlineJoinListFragment.getActivity().finish();
    }
}
