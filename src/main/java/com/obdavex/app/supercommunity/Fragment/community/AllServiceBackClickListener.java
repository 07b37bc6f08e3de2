/*
 * Click handler for the all-services screen: it calls the fragment's goBack only when the clicked
 * view is the title bar's left text, and ignores every other view.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class AllServiceBackClickListener implements android.view.View.OnClickListener {
    final CommunityAllServiceFragment fragment;

    AllServiceBackClickListener(CommunityAllServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_left_txt) {
            fragment.goBack();
        }
    }
}
