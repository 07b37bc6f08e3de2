package com.d.lib.pulllayout.rv.itemtouchhelper;

/**
 * Told when its item is picked up for a drag or swipe, and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when a drag or swipe starts; onItemClear follows when it ends.
     */
    void onItemSelected();

    void onItemClear();
}
