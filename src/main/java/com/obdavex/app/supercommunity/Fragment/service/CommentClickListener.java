package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.R;

/**
 * Title bar of the comment screen: the left text closes it, the right text posts the comment.
 */
class CommentClickListener implements View.OnClickListener {

    final CommunityServiceCommentFragment fragment;

    CommentClickListener(CommunityServiceCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Views other than the two title bar texts are ignored.
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                // Finishing the host activity closes the whole comment screen, not only this
                // fragment.
                fragment.requireHostActivity().finish();
                break;
            case R.id.title_bar_right_txt:
                fragment.submitComment();
                break;
            default:
                break;
        }
    }
}
