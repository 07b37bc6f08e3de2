/*
 * Closes the host activity of the collections fragment when the title bar's left text is clicked;
 * all other views are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class CommunityMeCollectionsBackClickListener implements View.OnClickListener {
    final CommunityMeCollectionsFragment fragment;

    CommunityMeCollectionsBackClickListener(CommunityMeCollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_txt) {
            fragment.requireHostActivity().finish();
        }
    }
}
