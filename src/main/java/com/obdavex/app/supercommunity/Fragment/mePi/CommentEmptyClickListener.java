/*
 * Click listener tied to one PiCommentListFragment, which it keeps in a final field set once by
 * the constructor.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

class CommentEmptyClickListener implements View.OnClickListener {
    final PiCommentListFragment fragment;

    CommentEmptyClickListener(PiCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
