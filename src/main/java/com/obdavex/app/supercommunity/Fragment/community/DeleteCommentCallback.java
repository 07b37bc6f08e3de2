/*
 * Handles a comment delete. Success lowers the comment count in the button, the tab title and the
 * fragment, removes the row at pageNumber from items and redraws the list. The dialog is dismissed
 * in every outcome.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;

class DeleteCommentCallback extends com.obdavex.app.supercommunity.network.Callback2<EntityWrapper> {
    final CommunityCommentFragment fragment;

    DeleteCommentCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        ToastUtil.showToast(wrapper.getMessage());

        // pageNumber must index an existing row. If it is out of range, or the list or adapter is
        // missing, only the toast and the dismissal happen and the count stays as it was.
        if (fragment.items != null
                && fragment.items.size() > fragment.pageNumber
                && fragment.listAdapter != null) {
            fragment.commentCount = fragment.commentCount - 1;
            com.obdavex.app.supercommunity.util.UiHelper.setTextOrEmpty(fragment.commentsButton, String.valueOf(fragment.commentCount));

            String tabTitle = fragment.tabTitles.get(1);
            ArrayList<String> newTitles = new ArrayList<>();
            // A count of 5 becomes 4, and the first title becomes "评论（4）".
            newTitles.add("评论（" + fragment.commentCount + "）");
            newTitles.add(tabTitle);
            fragment.tabTitles.clear();
            fragment.tabTitles.addAll(newTitles);
            fragment.setTabTitles(newTitles);

            fragment.setCommentCount(fragment.commentCount);
            fragment.items.remove(fragment.pageNumber);
            fragment.listAdapter.notifyDataSetChanged();
        }

        fragment.dismissDeleteDialog();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Failure toasts the error code.
        ToastUtil.showToast(errorCode);
        fragment.dismissDeleteDialog();
    }
}
