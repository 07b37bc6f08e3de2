/*
 * Receives a comment-list response for a CommunityCommentFragment and writes it straight into that
 * fragment's fields and views. On success it stores the wrapper, rebuilds the tab titles, appends
 * the comments, and ends the refresh and loading states. On error it marks the refresh as failed
 * and toasts the message.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;

class CommentListCallback extends Callback2<CommunityCommentListEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentListCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentListEntityWrapper entityWrapper) {
        fragment.commentList = entityWrapper;
        // Titles are rebuilt only when data is present. For example, a total of 12 and 3 likers
        // give a comment tab showing 12 and a like tab showing 3.
        if (entityWrapper.getData() != null) {
            ArrayList<String> titles = new ArrayList<>();
            titles.add("评论（" + fragment.commentList.getData().getTotal() + "）");
            titles.add("点赞(" + fragment.likers.size() + ")");
            fragment.tabTitles.clear();
            fragment.tabTitles.addAll(titles);
            fragment.setTabTitles(fragment.tabTitles);
        }

        // This runs even when data is null, because appendCommentItems receives the whole wrapper.
        fragment.appendCommentItems(fragment.commentList);
        if (fragment.listAdapter != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
        fragment.refreshLayout.refreshSuccess();
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        fragment.refreshLayout.refreshError();
        ToastUtil.showToast(errorMsg);
        fragment.dismissLoadingDialog();
    }
}
