/*
 * Live character counter for the comment input: on each text change it writes the length as
 * "n/140" into the fragment's count label, red once the text passes 140 characters and gray
 * otherwise.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.obdavex.app.supercommunity.R;

class CommentLengthWatcher implements TextWatcher {

    final CommunityServiceCommentFragment fragment;

    CommentLengthWatcher(CommunityServiceCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int number = s.length();
        // Exactly 140 still counts as within the limit; 141 characters give a red "141/140".
        if (number > 140) {
            fragment.wordCountText.setTextColor(Color.RED);
        } else {
            // With no context the colour is left as it was, so a label that turned red stays red
            // after the text shrinks back.
            if (fragment.context != null) {
                fragment.wordCountText.setTextColor(fragment.context.getResources().getColor(R.color.color_gray_99));
            }
        }
        fragment.wordCountText.setText(number + "/140");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
