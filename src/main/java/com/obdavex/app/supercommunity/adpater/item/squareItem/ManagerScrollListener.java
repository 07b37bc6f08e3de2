/*
 * Keeps the manager card's page dots in step with a snapping RecyclerView. On each scroll state
 * change it asks the PagerSnapHelper for the snapped view, maps that view to its adapter position
 * through the layout manager, and passes the position to updateDots.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

class ManagerScrollListener extends RecyclerView.OnScrollListener {
    final ItemSquareManager manager;
    final PagerSnapHelper snapHelper;
    final LinearLayoutManager layoutManager;

    ManagerScrollListener(ItemSquareManager manager, PagerSnapHelper snapHelper, LinearLayoutManager layoutManager) {
        this.manager = manager;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        View snapView = snapHelper.findSnapView(layoutManager);

        // When no view is snapped, as with an empty list, the dots are left as they are.
        if (null != snapView) {
            int position = layoutManager.getPosition(snapView);

            manager.updateDots(position);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
