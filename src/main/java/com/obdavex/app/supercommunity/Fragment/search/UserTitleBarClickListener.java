/*
 * Click listener for the user search result title bar. Only the left title text reacts, sending
 * the fragment back; taps on any other view are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class UserTitleBarClickListener implements View.OnClickListener {
    final CommunitySearchResultUserFragment fragment;

    UserTitleBarClickListener(final CommunitySearchResultUserFragment fragment) {
        this.fragment = fragment;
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
