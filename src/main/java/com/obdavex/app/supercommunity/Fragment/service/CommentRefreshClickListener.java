/*
 * Retry button for the comment list: an accepted tap shows a refreshing toast and then reloads the
 * first page through the fragment.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommentRefreshClickListener implements View.OnClickListener {
    final CommunityServiceCommentListFragment fragment;

    CommentRefreshClickListener(CommunityServiceCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when isRepeatedClick returns true.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        String text = fragment.getString(R.string.refreshing_title);
        ToastUtil.showToast(text);
        // The toast appears before the request starts, so it shows whatever the outcome.
        fragment.loadFirstPage();
    }
}
