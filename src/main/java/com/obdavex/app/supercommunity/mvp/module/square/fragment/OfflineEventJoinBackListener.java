/*
 * On click, finishes the activity that hosts the offline event sign-up fragment, closing that
 * screen.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

//报名页返回
class OfflineEventJoinBackListener implements View.OnClickListener {
    final OfflineEventJoinFragment offlineJoinFragment;

    OfflineEventJoinBackListener(OfflineEventJoinFragment fragment) {
        this.offlineJoinFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        offlineJoinFragment.getActivity().finish();
    }
}
