/*
 * Drives the pull layout: pull-down reloads the card detail, and load-more pages the comments in
 * mode 0.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.d.lib.pulllayout.Refreshable;

class CommentRefreshListener implements Refreshable.OnRefreshListener {
    final CommunityCommentFragment fragment;

    CommentRefreshListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        switch (fragment.listMode) {
            case 0:
                fragment.loadNextPage();
                break;
            case 1:
                // The likers list has no next page here, so load-more is finished at once to stop
                // the indicator.
                fragment.refreshLayout.loadMoreSuccess();
                break;
        }
    }

    @Override
    public void onRefresh() {
        fragment.loadDetailData();
    }
}
