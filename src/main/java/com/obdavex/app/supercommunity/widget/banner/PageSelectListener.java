package com.obdavex.app.supercommunity.widget.banner;

import java.util.List;

/**
 * A selected virtual position becomes the current position and, wrapped over the items, the real
 * item: its dot is marked (auto-scroll mode) and the banner's listener is told.
 */
class PageSelectListener implements BannerRecyclerView.OnPageSelectedListener {
    final InfiniteSlideView view;
    final List<BannerItem> items;

    PageSelectListener(InfiniteSlideView view, List<BannerItem> items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void onPageSelected(int position) {
        // With no items, nothing changes and no modulo by zero happens.
        if (items.isEmpty()) {
            return;
        }
        view.setCurrentPosition(position);
        // Position 1002 over 5 items makes realItem 2.
        view.realItem = position % items.size();
        if (view.adapter != null) {
            // The adapter gets the virtual position, not realItem.
            view.adapter.setCurrentRollItem(position);
        }
        // Dots are marked only in auto-scroll mode.
        if (view.mode == InfiniteSlideView.MODE_AUTO_SCROLL) {
            view.updateDots(view.realItem);
        }
        if (view.clickListener != null) {
            view.clickListener.onSlidePageSelected(view.realItem);
        }
    }
}
