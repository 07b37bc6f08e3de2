/*
 * On click, finishes the activity that hosts the offline event list fragment, closing that screen.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

//列表返回
class OfflineEventListBackListener implements View.OnClickListener {
    final OfflineEventListFragment offlineListFragment;

    OfflineEventListBackListener(OfflineEventListFragment fragment) {
        this.offlineListFragment = fragment;
    }


    @Override
    public void onClick(View v) {
        offlineListFragment.getActivity().finish();
    }
}
