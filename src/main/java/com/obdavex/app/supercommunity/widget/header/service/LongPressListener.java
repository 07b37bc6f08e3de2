/*
 * Starts a drag of one service cell on long press, recording the cell's bind-time position in
 * dragFromPosition for clearShaking. No drag starts when the adapter holds one item or fewer, or
 * for the "more" and span positions.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import android.view.View;

import com.d.lib.pulllayout.rv.adapter.CommonHolder;

class LongPressListener implements View.OnLongClickListener {
    final ServiceAdapter adapter;
    final int position;
    final CommonHolder holder;

    LongPressListener(ServiceAdapter serviceAdapter, int i, CommonHolder commonHolder) {
        this.adapter = serviceAdapter;
        this.position = i;
        this.holder = commonHolder;
    }

    @Override
    public boolean onLongClick(View view) {
            if (adapter.getItemCount() > 1) {
                if (adapter.mStartDragListener != null && position!=ServiceAdapter.PLACEHOLDER_INDEX && position!=ServiceAdapter.MORE_INDEX) {
                    adapter.dragFromPosition = position;
                    adapter.mStartDragListener.onStartDrag(holder);
                }
            }
            // Returning true consumes the long press in every case, so no click follows it.
            return true;
    }
}
