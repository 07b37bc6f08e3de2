/*
 * Retry click on the comment screen: it shows the refreshing toast, then calls loadInitialData to
 * fetch the screen's data again.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommentRefreshClickListener implements android.view.View.OnClickListener {
    final CommunityCommentFragment fragment;

    CommentRefreshClickListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Ignored when SystemUtil.isRepeatedClick() returns true.
        if (!SystemUtil.isRepeatedClick()) {
            ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
            // The toast is shown before loading starts, so it appears whatever the outcome of the
            // reload.
            fragment.loadInitialData();
        }
    }
}
