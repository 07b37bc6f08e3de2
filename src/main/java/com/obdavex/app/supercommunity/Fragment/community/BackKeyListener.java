/*
 * Intercepts the back key for the comment screen: on a back key-down it restores the bottom layout
 * if the comment editor is visible.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final CommunityCommentFragment fragment;

    BackKeyListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (fragment.commentEdit.getVisibility() == View.VISIBLE) {
            fragment.showBottomLayout();
        }

        // Every back key-down is consumed, even with the editor hidden, so it does not reach other
        // handlers.
        return true;
    }
}
