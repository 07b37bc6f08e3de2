/*
 * Handles a comment-list response that only refreshes the comment count. It stores the list and
 * rewrites the first tab title with the total, but leaves the adapter untouched.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;

import java.util.ArrayList;

class CommentCountRefreshCallback extends com.obdavex.app.supercommunity.network.Callback2<CommunityCommentListEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentCountRefreshCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentListEntityWrapper wrapper) {
        if (wrapper != null) {
            fragment.commentList = null;
            fragment.commentList = wrapper;
            // The second title is read before the list is cleared, so tabTitles needs at least two
            // entries. A total of 12 yields "评论（12）" followed by the kept title.
            String tabTitle = fragment.tabTitles.get(1);
            ArrayList<String> newTitles = new ArrayList<>();
            newTitles.add("评论（" + wrapper.getData().getTotal() + "）");
            newTitles.add(tabTitle);
            fragment.tabTitles.clear();
            fragment.tabTitles.addAll(newTitles);
            fragment.setTabTitles(newTitles);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        fragment.refreshLayout.refreshError();
    }
}
