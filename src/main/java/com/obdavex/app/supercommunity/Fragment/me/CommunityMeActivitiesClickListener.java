/*
 * Handles clicks on CommunityMeActivitiesFragment's views. Only the title bar's left text reacts,
 * by finishing the host activity; every other view id falls to the default branch and is ignored.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class CommunityMeActivitiesClickListener implements View.OnClickListener {
    final CommunityMeActivitiesFragment fragment;

    CommunityMeActivitiesClickListener(CommunityMeActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_txt:
                fragment.requireHostActivity().finish();
                break;
            default:
                break;
        }
    }
}
