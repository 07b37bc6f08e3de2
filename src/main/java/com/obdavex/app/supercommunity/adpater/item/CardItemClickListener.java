package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

/**
 * Click handler that asks the owner to prepare the video for the adapter's card.
 */
class CardItemClickListener implements View.OnClickListener {
    final CardListItem_1_Ordinary.ImageGridAdapter adapter;

    CardItemClickListener(CardListItem_1_Ordinary.ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.prepareVideo(adapter.card);
    }

}
