/*
 * Text watcher on the comment field that shows the word-count tip toast when the text length is
 * exactly 500. The before and after hooks have empty bodies.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.text.Editable;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommentWordCountWatcher implements android.text.TextWatcher {
    final CommunityCommentFragment fragment;

    CommentWordCountWatcher(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check is equality, not >=. The tip shows when typing reaches 500 characters, but not
        // at 501, and not when a paste jumps straight from 498 to 503.
        if (s.length() == 500) {
            ToastUtil.showToast(fragment.getString(R.string.home_word_count_tip));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
