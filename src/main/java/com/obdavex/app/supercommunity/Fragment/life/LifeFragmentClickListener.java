/*
 * Click listener that, for any clicked view, asks the life fragment to refresh its list, passing a
 * null pull layout instead of the fragment's own.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.view.View;

import com.d.lib.pulllayout.PullRecyclerLayout;

class LifeFragmentClickListener implements View.OnClickListener {

    final CommunityLifeFragment fragment;

    LifeFragmentClickListener(CommunityLifeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshLifeList((PullRecyclerLayout) null);
    }
}
