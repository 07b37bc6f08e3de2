/*
 * Handles a tap on a row of the comment list. After the login and loading checks it records the
 * tapped comment. It then asks to delete the comment if the current user wrote it, and otherwise
 * starts a reply.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityCommentFragment fragment;

    CommentItemClickListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stops here when requireLoginWithSource returns true; the source is the helper's source
        // name followed by fragmentName.
        if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
            return;
        }

        // When isLoading is false, the draft text is toasted and the tap is ignored.
        if (!fragment.isLoading) {
            ToastUtil.showToast(fragment.draftText);
            return;
        }

        // Rows whose data is not a ListBean are ignored.
        Object item = fragment.listAdapter.getItem(position).getData();
        if (item instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
            CommunityCommentListEntityWrapper.DataBean.ListBean comment = (CommunityCommentListEntityWrapper.DataBean.ListBean) item;

            fragment.tabIndex = comment.getUid();
            fragment.commentId = comment.getId();
            // The row position is kept in pageNumber; DeleteCommentCallback later removes that
            // index from items.
            fragment.pageNumber = position;
            if (fragment.tabIndex == UserSession.getInstance().getUserId()) {
                fragment.showDeleteConfirm();
            } else {
                fragment.startReply(position);
            }
        }
    }
}
