package com.obdavex.app.supercommunity.Fragment.community;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Sends the comment from the keyboard action.
 */
class CommentEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final CommunityCommentFragment fragment;

    CommentEditorActionListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // A key event is handled only on action 1 (key up), so one key press does not send twice.
        if (keyEvent == null ? i == 4 : keyEvent.getAction() == 1) {
            if ((i == 0) || (i == 4))
                fragment.onSendClicked();
        }
        // Always returns true, so the event is consumed for every action id.
        return true;
    }
}
