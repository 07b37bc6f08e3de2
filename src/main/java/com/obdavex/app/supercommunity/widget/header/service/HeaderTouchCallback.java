/*
 * ItemTouchHelper callback for the service grid that, once a drag ends and the state returns to
 * idle, has the adapter finish any pending swap with the shaking target through clearShaking.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.pulllayout.rv.itemtouchhelper.ItemTouchHelperAdapter;
import com.d.lib.pulllayout.rv.itemtouchhelper.SimpleItemTouchHelperCallback;

class HeaderTouchCallback extends SimpleItemTouchHelperCallback {
    final ServiceHeaderView headerView;

    HeaderTouchCallback(ServiceHeaderView serviceHeaderView, ItemTouchHelperAdapter itemTouchHelperAdapter) {
        super(itemTouchHelperAdapter);
        this.headerView = serviceHeaderView;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            headerView.adapter.clearShaking();
        }
        // The base callback still receives every state change, after clearShaking has run.
        super.onSelectedChanged(viewHolder, actionState);
    }
}
