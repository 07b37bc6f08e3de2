package com.obdavex.app.supercommunity.widget.banner;

import android.view.View;

/**
 * A tap on a card tells the banner's listener which item it shows.
 */
class ItemClickListener implements View.OnClickListener {
    final CardAdapter adapter;
    final int position;

    ItemClickListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // An empty list returns here, before the modulo below could divide by zero.
        if (adapter.clickListener != null && !adapter.items.isEmpty()) {
            // position is a place in the endless strip. Over 5 items, position 13 maps to item 3.
            adapter.clickListener.onSlideClick(v, position % adapter.items.size());
        }
    }
}
