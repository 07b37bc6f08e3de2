/*
 * Picks the banner strip's selected page once a scroll comes to rest. It finds the laid-out card
 * whose horizontal centre lies nearest the strip's centre and passes that adapter position to the
 * view's recycler view to dispatch. A position is passed on only when it differs from the one
 * dispatched last.
 */
package com.obdavex.app.supercommunity.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * When the strip comes to rest, the card nearest the centre is the selected page.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final InfiniteSlideView view;
    /**
     * Starts at NO_POSITION, so the first time the strip comes to rest always dispatches.
     */
    private int lastPosition = RecyclerView.NO_POSITION;

    ScrollListener(InfiniteSlideView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int centre = recyclerView.getWidth() / 2;
        int position = RecyclerView.NO_POSITION;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            // A width of 1080 gives a centre of 540; a card from 100 to 980 has centre 540, so its
            // distance is 0. On a tie the earlier child is kept.
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
            if (distance < best) {
                best = distance;
                position = manager.getPosition(child);
            }
        }
        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
            lastPosition = position;
            view.recyclerView.dispatchPageSelected(position);
        }
    }
}
