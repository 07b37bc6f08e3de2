package com.d.lib.pulllayout.rv.itemtouchhelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a row, e.g. after a long press on it.
 */
public interface OnStartDragListener {

    /**
     * The only way to start a drag, since the callback turns long-press dragging off.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
