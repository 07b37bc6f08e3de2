/*
 * On click, finishes the activity that hosts the notice list fragment, which closes the whole
 * screen.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

class NoticeListBackListener implements View.OnClickListener {
    final NoticeListFragment noticeListFragment;

    NoticeListBackListener(NoticeListFragment fragment) {
        this.noticeListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        noticeListFragment.getActivity().finish();
    }
}
