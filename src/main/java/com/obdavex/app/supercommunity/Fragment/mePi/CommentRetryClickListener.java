package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Retry on the comments list: requests the first page again when SystemUtil.isRepeatedClick()
 * returns false.
 */
class CommentRetryClickListener implements View.OnClickListener {
    final PiCommentListFragment fragment;

    CommentRetryClickListener(PiCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        fragment.requestFirstPage();
    }
}
