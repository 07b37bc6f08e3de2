/*
 * Click listener that calls CommunityMessageFragment.goBack on each click, with no check for rapid
 * repeated clicks.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

class MessageRetryClickListener implements View.OnClickListener {

    final CommunityMessageFragment fragment;

    MessageRetryClickListener(CommunityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
