package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

/**
 * Click handler that asks the owner to prepare the video for the holder's card.
 */
class CardItemClickListener implements View.OnClickListener {
    final CardListItem_1_Ordinary.ImageGridAdapter holder;

    CardItemClickListener(CardListItem_1_Ordinary.ImageGridAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.prepareVideo(holder.card);
    }

}
