/*
 * Holds a video circle image adapter as a click listener whose onClick body is empty, so taps on
 * its view have no effect.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

class VideoCardClickListener implements View.OnClickListener {
    final CardListItem_8_Video_Circle.ImageAdapter adapter;

    VideoCardClickListener(CardListItem_8_Video_Circle.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }

}
