/*
 * On click, finishes the activity that hosts the offline event detail fragment, closing that
 * screen.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

//详情页返回
class OfflineEventDetailBackListener implements View.OnClickListener {
    final OfflineEventDetailFragment offlineDetailFragment;

    OfflineEventDetailBackListener(OfflineEventDetailFragment fragment) {
        this.offlineDetailFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        offlineDetailFragment.getActivity().finish();
    }
}
