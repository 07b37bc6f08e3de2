package com.obdavex.app.supercommunity.Fragment.community;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A key event is handled only on action 1 (key up), so one key press does not send twice.
        if (keyEvent == null ? actionId == EditorInfo.IME_ACTION_SEND : keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED) || (actionId == EditorInfo.IME_ACTION_SEND))
                fragment.onSendClicked();
        }
        // Always returns true, so the event is consumed for every action id.
        return true;
    }
}
