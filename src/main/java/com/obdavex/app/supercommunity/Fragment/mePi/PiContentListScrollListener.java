/*
 * Shows or hides the host's top bar each time the content list's scroll state changes, and keeps
 * the fragment's loaded flag in step with it. canScrollVertically(-1) is true when the list is
 * scrolled away from its top. The PiMainActivity host and the PiMainAllFragment parent are each
 * checked on their own, so both can react to the same event.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.widget.AbsListView;

class PiContentListScrollListener implements AbsListView.OnScrollListener {

    final PiContentListFragment fragment;

    PiContentListScrollListener(PiContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.fragment.requireHostActivity() instanceof PiMainActivity) {
            // Scrolled away from the top, the bar is hidden and loaded becomes true.
            if (this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                ((PiMainActivity)this.fragment.requireHostActivity()).hideBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.loaded = true;
            } else if (!this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                // Otherwise the list is at its top: the layout is invalidated before the bar is
                // shown, and loaded goes back to false.
                this.fragment.refreshLayout.invalidate();
                ((PiMainActivity)this.fragment.requireHostActivity()).showBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.loaded = false;
            }
        }

        if (this.fragment.getParentFragment() instanceof PiMainAllFragment) {
            if (this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                ((PiMainAllFragment)this.fragment.getParentFragment()).hideHeadBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.loaded = true;
            } else if (!this.fragment.refreshLayout.getListView().canScrollVertically(-1)) {
                this.fragment.refreshLayout.invalidate();
                ((PiMainAllFragment)this.fragment.getParentFragment()).showHeadBar(this.fragment.refreshLayout.getListView(), this.fragment.refreshLayout);
                this.fragment.loaded = false;
            }
        }

    }

    /**
     * Only scroll state changes drive the bar; individual scroll positions are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
