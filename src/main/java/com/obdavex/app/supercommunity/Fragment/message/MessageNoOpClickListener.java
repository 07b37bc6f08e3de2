/*
 * Click listener whose onClick takes no action, so a view given this listener does nothing when
 * clicked.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

class MessageNoOpClickListener implements View.OnClickListener {

    final CommunityMessageFragment fragment;

    MessageNoOpClickListener(CommunityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
