/*
 * Forwards a tap to the owning resale card's playVideo with the adapter's card, read at tap time
 * rather than at construction.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

class ResaleHolderClickListener implements View.OnClickListener {
    ResaleHolderClickListener(CardListItem_5_Resale.ImageAdapter imageAdapter) {
        adapter = imageAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.playVideo(adapter.card);
    }

    final CardListItem_5_Resale.ImageAdapter adapter;
}
