/*
 * Sets refreshLayout's height to detailScrollView's current height. getHeight returns 0 before
 * layout, so this must run after the scroll view is measured. refreshLayout must carry
 * FrameLayout.LayoutParams, or the cast fails.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.widget.FrameLayout;

class ListHeightRunnable implements Runnable {
    final CommunityCommentFragment fragment;

    ListHeightRunnable(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams refreshParams = (FrameLayout.LayoutParams) fragment.refreshLayout.getLayoutParams();
        refreshParams.height = fragment.detailScrollView.getHeight();
        fragment.refreshLayout.setLayoutParams(refreshParams);
    }
}
