/*
 * Shows or hides the host's top bar each time the give-like list's scroll state changes, and keeps
 * the fragment's isLoading flag in step with the bar. canScrollVertically(-1) is true when the
 * list is scrolled away from its top. A PiMainActivity host and a PiMainAllFragment parent are
 * each checked independently. When both match, both react to one event.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.widget.AbsListView;

class PiGiveLikeListScrollListener implements AbsListView.OnScrollListener {

    final PiGiveLikeListFragment fragment;

    PiGiveLikeListScrollListener(PiGiveLikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.fragment.requireHostActivity() instanceof PiMainActivity) {
            // Away from the top, the bar is hidden and isLoading is set to true. Here the flag
            // tracks the bar, not a network request.
            if (this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                ((PiMainActivity)this.fragment.requireHostActivity()).hideBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.isLoading = true;
            } else if (!this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                // Otherwise the list is at its top: the layout is invalidated, the bar is shown
                // and isLoading is cleared.
                this.fragment.refreshLayout.invalidate();
                ((PiMainActivity)this.fragment.requireHostActivity()).showBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.isLoading = false;
            }
        }

        if (this.fragment.getParentFragment() instanceof PiMainAllFragment) {
            if (this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                ((PiMainAllFragment)this.fragment.getParentFragment()).hideHeadBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.isLoading = true;
            } else if (!this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                this.fragment.refreshLayout.invalidate();
                ((PiMainAllFragment)this.fragment.getParentFragment()).showHeadBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.isLoading = false;
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
