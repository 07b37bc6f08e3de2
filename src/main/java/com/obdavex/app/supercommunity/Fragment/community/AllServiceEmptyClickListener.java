/*
 * Holds the all-services fragment, but onClick has an empty body, so a click on any view it is
 * attached to triggers no action.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

class AllServiceEmptyClickListener implements android.view.View.OnClickListener {
    final CommunityAllServiceFragment fragment;

    AllServiceEmptyClickListener(CommunityAllServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
