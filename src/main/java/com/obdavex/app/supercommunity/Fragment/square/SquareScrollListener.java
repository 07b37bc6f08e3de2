package com.obdavex.app.supercommunity.Fragment.square;

import android.widget.AbsListView;

import com.obdavex.app.supercommunity.analytics.Analytics;

/**
 * ScrollListener for SquareFragment
 */
class SquareScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Sets the shared Analytics.squareTopVisible flag by checking whether the reported first item
        // is the first row of the list.
        if (firstVisibleItem == 0) {
            Analytics.squareTopVisible = true;
        } else {
            Analytics.squareTopVisible = false;
        }
    }
}
