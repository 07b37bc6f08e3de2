/*
 * Click listener for the give-like list whose onClick does nothing. It holds the fragment but
 * never reads it.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

class PiGiveLikeListNoOpClickListener implements View.OnClickListener {

    final PiGiveLikeListFragment fragment;

    PiGiveLikeListNoOpClickListener(PiGiveLikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
