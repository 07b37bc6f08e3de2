/*
 * Click listener that dismisses the fragment's delete dialog through dismissDeleteDialog,
 * whichever view was clicked.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

class CommentCloseClickListener implements View.OnClickListener {
    final CommunityCommentFragment fragment;

    CommentCloseClickListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissDeleteDialog();
    }
}
