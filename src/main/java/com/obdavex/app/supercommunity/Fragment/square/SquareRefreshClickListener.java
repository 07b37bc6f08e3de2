/*
 * Click listener for the square's refresh button that calls the fragment's refreshHome on each tap
 * to reload the home content.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.view.View;

/**
 * ClickListener for refresh button in SquareFragment
 */
class SquareRefreshClickListener implements View.OnClickListener {
    final SquareFragment fragment;

    SquareRefreshClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHome();
    }
}
