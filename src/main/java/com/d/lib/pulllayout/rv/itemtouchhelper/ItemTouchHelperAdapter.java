package com.d.lib.pulllayout.rv.itemtouchhelper;

/**
 * An adapter whose items can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    /**
     * @return true if the item was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called after a swipe, with the adapter position of the swiped row.
     */
    void onItemDismiss(int position);
}
