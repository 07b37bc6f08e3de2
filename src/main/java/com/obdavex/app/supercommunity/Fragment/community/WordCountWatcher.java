/*
 * Shows the word-count tip toast when the post text reaches exactly 500 characters; the before and
 * after hooks do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.text.Editable;
import android.text.TextWatcher;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class WordCountWatcher implements TextWatcher {

    final CommunityCommentFoundFragment fragment;

    WordCountWatcher(CommunityCommentFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The test is an exact match: typing the 500th character shows the tip, but a paste that
        // jumps from 490 to 510 characters does not.
        if (text.length() == 500) {
            ToastUtil.showToastRes(R.string.home_word_count_tip);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
