/*
 * Click listener that refreshes the user search result fragment when tapped.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class UserRefreshClickListener implements View.OnClickListener {
    final CommunitySearchResultUserFragment fragment;

    UserRefreshClickListener(final CommunitySearchResultUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Refresh is skipped whenever isRepeatedClick() reports true.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // Unlike the card and combined-screen refresh buttons, no toast is shown before
        // refreshing.
        fragment.refresh();
    }
}
