/*
 * Shows or hides the search layout whenever the list's scroll state changes.
 * canScrollVertically(-1) is true while the list can still scroll up, meaning it is away from the
 * top, so the layout is hidden; at the top it is shown. The second condition is the negation of
 * the first, so exactly one branch runs, and onScroll does nothing.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.widget.AbsListView;

class PeripheryServiceScrollListener implements AbsListView.OnScrollListener {
    final PeripheryServiceFragment serviceFragment;

    PeripheryServiceScrollListener(PeripheryServiceFragment fragment) {
        serviceFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (serviceFragment.refreshLayout.getListView().canScrollVertically(-1)) {
            serviceFragment.hideSearchLayout();
        } else if (!serviceFragment.refreshLayout.getListView().canScrollVertically(-1)) {
            serviceFragment.showSearchLayout();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
