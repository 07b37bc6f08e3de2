/*
 * Handles clicks in the title bar. The left text calls goBack. The right text shares this listener
 * but falls to the default branch and does nothing.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class DetailsBackClickListener implements View.OnClickListener {
    final CommunityMessageDetailsFragment fragment;

    DetailsBackClickListener(CommunityMessageDetailsFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
            default:
                break;
        }
    }
}
