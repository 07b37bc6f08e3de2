/*
 * Click listener that calls the fragment's deleteComment on every click, whichever view was
 * clicked.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

class CommentInputClickListener implements View.OnClickListener {
    final CommunityCommentFragment fragment;

    CommentInputClickListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteComment();
    }
}
