/*
 * Handles a full comment-list refresh. It replaces the stored list, rebinds it to the adapter,
 * ends the refresh indicator and rewrites the first tab title with the server's total.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;

import java.util.ArrayList;

class CommentListRefreshCallback extends com.obdavex.app.supercommunity.network.Callback2<CommunityCommentListEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentListRefreshCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentListEntityWrapper wrapper) {
        // A null wrapper keeps the previous list and the previous tab titles; the title update below
        // reads wrapper and needs it non-null.
        if (wrapper != null) {
            fragment.commentList = null;
            fragment.commentList = wrapper;
        }

        // This runs even for a null wrapper, so the indicator always finishes, and the list kept
        // from before is shown.
        fragment.setComments(fragment.commentList);
        fragment.listAdapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();
        if (wrapper == null) {
            return;
        }

        // tabTitles must hold at least two entries. With a total of 7, the titles become "评论（7）"
        // followed by the old second title.
        String tabTitle = fragment.tabTitles.get(1);
        ArrayList<String> newTitles = new ArrayList<>();
        newTitles.add("评论（" + wrapper.getData().getTotal() + "）");
        newTitles.add(tabTitle);
        fragment.tabTitles.clear();
        fragment.tabTitles.addAll(newTitles);
        fragment.setTabTitles(newTitles);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // On failure the stored list and the titles are left as they were.
        fragment.refreshLayout.refreshError();
    }
}
