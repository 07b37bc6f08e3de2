/*
 * Receives list scroll callbacks for a CircleFindFragment and keeps a reference to it; both
 * callbacks have empty bodies, so scrolling triggers nothing here.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.widget.AbsListView;

class FindScrollListener implements AbsListView.OnScrollListener {

    final CircleFindFragment fragment;

    FindScrollListener(CircleFindFragment circleFindFragment) {

        fragment = circleFindFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
