package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

/**
 * Click handler for a video card image; its onClick does nothing.
 */
class VideoCardClickListener implements View.OnClickListener {
    final CardListItem_8_Video_Circle.ImageAdapter holder;

    VideoCardClickListener(CardListItem_8_Video_Circle.ImageAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }

}
