package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

/**
 * Plays the video of the card held by the image adapter's owner.
 */
class ResaleHolderClickListener implements View.OnClickListener {
    ResaleHolderClickListener(CardListItem_5_Resale.ImageAdapter imageAdapter) {
        holder = imageAdapter;
    }

    @Override
    public void onClick(View v) {
        holder.owner.playVideo(holder.card);
    }

    final CardListItem_5_Resale.ImageAdapter holder;
}
